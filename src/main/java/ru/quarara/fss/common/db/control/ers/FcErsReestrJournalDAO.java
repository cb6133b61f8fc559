/*
 * Reads the reestr journal as FcErsReestrJournal rows built by two JPQL constructor queries. One
 * query reads FcErsReestr alone and one joins FcErsReestr, FcErsCheck and FcErsContract, and the
 * check and contract fields of the joined rows are copied onto the reestr rows whose check id
 * matches. select() loads every reestr into Model, select(filter) returns one filtered, sorted
 * page, selectCount(filter) counts for the same filter, and findReestrById does the same for a
 * single id. Each method opens its own entity manager from Connection, works inside one
 * transaction and commits and closes it; failures are logged and shown instead of thrown.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsReestrJournal;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class FcErsReestrJournalDAO extends BaseEntityDAO<FcErsReestrJournal> {
    /**
     * Class name passed to Logger as the source of every log line written here.
     */
    private String location = FcErsReestrJournalDAO.class.getName();

    /**
     * Loads all reestrs with no filter, sorting or paging and hands the merged list to Model;
     * nothing is returned, so callers read the result from Model.
     */
    @Override
    public void select() {
        EntityManager em = null;
        List<FcErsReestrJournal> fcJournalData = null;
        List<FcErsReestrJournal> fcJournalData1 = null;

        try {
            Logger.log(location, "Load ReestrJournal ");
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // First query gives one row per reestr, filled through the constructor that takes the
            // eleven reestr values.
            fcJournalData = em.createQuery("select new FcErsReestrJournal(d.id, d.num, d.dtCreate, d.idReestrState, d.idCheck, d.idPeriod, d.month , d.year , d.doctorSignature," +
                            " d.doctorSignatureid, d.dtChange) from " + "FcErsReestr d", FcErsReestrJournal.class).getResultList();
            // The join condition keeps only reestrs whose idCheck names an existing check that has
            // an existing contract, and yields the fifteen check and contract values through
            // another constructor; reestrs without a check have no row in this list.
            fcJournalData1 = em.createQuery("select new FcErsReestrJournal(w.id , w.accountNum ,  w.checkName ,w.ckechDt , w.bankAccount , w.finalPrice , w.idContract , w.bankBik , w.bankName , w.bankAccountCorr ,  w.personalAccount , w.idCheckState, w.finalCountTalons, a.numContract, a.dtContract" +
                            ") from " + "" + "FcErsReestr d, FcErsCheck w, FcErsContract a where w.id = d.idCheck and a.id = w.idContract", FcErsReestrJournal.class)
                    .getResultList();

            // copy check and contract data onto the reestr rows that refer to the check
            if(!fcJournalData.isEmpty() && !fcJournalData1.isEmpty()) {
                // Nested scan over n reestrs and m joined rows compares each reestr's getIdCheckR
                // with every joined row's getIdCheck. Two reestrs sharing one check give two
                // joined rows with the same values, so a repeated match copies identical data, and
                // a reestr with a null check id keeps only its own columns.
                for (int j = 0; j < fcJournalData.size(); j++) {
                    for (int i = 0; i < fcJournalData1.size(); i++) {
                        if(fcJournalData.get(j).getIdCheckR() != null && (fcJournalData.get(j).getIdCheckR().equals(fcJournalData1.get(i).getIdCheck()))){
                            fcJournalData.get(j).setIdCheck(fcJournalData1.get(i).getIdCheck());
                            fcJournalData.get(j).setAccountNum(fcJournalData1.get(i).getAccountNum());
                            fcJournalData.get(j).setCheckName(fcJournalData1.get(i).getCheckName());
                            fcJournalData.get(j).setCkechDt(fcJournalData1.get(i).getCkechDt());
                            fcJournalData.get(j).setBankAccount(fcJournalData1.get(i).getBankAccount());
                            fcJournalData.get(j).setFinalPrice(fcJournalData1.get(i).getFinalPrice());
                            fcJournalData.get(j).setIdContract(fcJournalData1.get(i).getIdContract());
                            fcJournalData.get(j).setBankBik(fcJournalData1.get(i).getBankBik());
                            fcJournalData.get(j).setBankName(fcJournalData1.get(i).getBankName());
                            fcJournalData.get(j).setBankAccountCorr(fcJournalData1.get(i).getBankAccountCorr());
                            fcJournalData.get(j).setPersonalAccount(fcJournalData1.get(i).getPersonalAccount());
                            fcJournalData.get(j).setIdCheckState(fcJournalData1.get(i).getIdCheckState());
                            fcJournalData.get(j).setFinalCountTalons(fcJournalData1.get(i).getFinalCountTalons());
                            fcJournalData.get(j).setContractNum(fcJournalData1.get(i).getContractNum());
                            fcJournalData.get(j).setDtContract(fcJournalData1.get(i).getDtContract());

                        }
                    }
                }

            }
            // Reached only when both queries succeeded; an empty table logs size 0 and Model then
            // receives an empty list.
            Logger.log(location, "размер" + fcJournalData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingend);

        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    // The failure path rolls back the open transaction and closes the manager only
                    // when a transaction is active.
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }
        // fcJournalData is still null only when the first query or a step before it failed; if the
        // failure came after it, the partly merged list is still stored in Model.
        if (fcJournalData != null) {
            Model.setFcErsReestrJournal(fcJournalData);
        }

    }

    /**
     * Returns one page of journal rows for the filter, or null when a failure happens before a
     * result list is assigned; the null checks on filter let a null filter skip sorting and
     * paging.
     */
    @Override
    public List<FcErsReestrJournal> select(ResultSetFilterInfo filter) {
        EntityManager em = null;
        List<FcErsReestrJournal> fcJournalData = null;
        List<FcErsReestrJournal> fcJournalData1 = null;

        try {
            Logger.log(location, "Load ReestrJournal ");
            em = Connection.getEntityManager();
            em.getTransaction().begin();

            // Set when any filter with a non-null value targets w.idCheckState; the alias w exists
            // only in the joined query, so such a filter forces the single joined query below.
            boolean isCheck = false;
            if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
                for (FilterInfo info : filter.getFilters()) {
                    if (info.getValue() != null) {
                        if(info.getColumnName().equals("w.idCheckState")){
                            isCheck = true;
                        }
                    }
                }
            }

            // Paging and sorting here act on the joined rows, so reestrs without a check never
            // appear, and one query fills all twenty-six constructor values at once.
            if(isCheck){
                // The text from createWhereClauseErs is concatenated straight after the join
                // condition, so for the query to parse it must be empty or begin with its own
                // connector.
                String sql2 = "select new FcErsReestrJournal(d.id, d.num, d.dtCreate, d.idReestrState, d.idCheck, d.idPeriod, d.month , d.year" +
                        " , d.doctorSignature," +
                        " d.doctorSignatureid, d.dtChange, " +

                        "w.id , w.accountNum ,  w.checkName ,w.ckechDt , w.bankAccount , w.finalPrice , w.idContract , w.bankBik , w.bankName , w.bankAccountCorr" +
                        " ,  w.personalAccount , w.idCheckState, w.finalCountTalons, a.numContract, a.dtContract " +
                        ") from " + "FcErsReestr d, FcErsCheck w, FcErsContract a where " +
                        "w.id = d.idCheck and a.id = w.idContract" + createWhereClauseErs(filter);

                // Each sort appends its column, a space, its direction's name() and a comma; for
                // sorts on d.num then d.year the text ends with the d.year direction followed by a
                // comma, and the substring cuts that last comma. Column names go into the query
                // text as given.
                if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                    sql2 += " order by ";
                    for (SortInfo sortInfo : filter.getSorts()) {
                        sql2 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name()
                                + ",";
                    }
                    sql2 = sql2.substring(0, sql2.length() - 1);
                }

                // Prints the finished query text to standard output before it is compiled.
                System.out.println(sql2);

                TypedQuery<FcErsReestrJournal> query2 = em.createQuery(sql2, getClazz());

                // Zero counts as unset for both values: limit 20 with offset 40 returns result
                // rows 41 to 60, while limit 0 with offset 40 returns every row from the 41st on.
                if (filter != null) {
                    if (filter.getLimit() != 0) {
                        query2.setMaxResults(filter.getLimit());
                    }
                    if (filter.getOffset() != 0) {
                        query2.setFirstResult(filter.getOffset());
                    }
                }

                fcJournalData = query2.getResultList();
            }else{


            // The page is taken over reestrs alone, so reestrs without a check are included; the
            // constant 1=1 lets the appended filter text start with a connector whether or not it
            // has conditions.
            String sql1 = "select new FcErsReestrJournal(d.id, d.num, d.dtCreate, d.idReestrState, d.idCheck, d.idPeriod, d.month , d.year" +
                    " , d.doctorSignature," +
                    " d.doctorSignatureid, d.dtChange" +
                    ") from FcErsReestr d where 1=1"+

                    createWhereClauseReestr(filter);


            // Same order-by building as the joined branch, but this query declares only alias d,
            // so every sort column has to resolve against d.
            if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                sql1 += " order by ";
                for (SortInfo sortInfo : filter.getSorts()) {
                    sql1 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name()
                            + ",";
                }
                sql1 = sql1.substring(0, sql1.length() - 1);
            }

                System.out.println(sql1);

            // Paging is applied to the reestr query only, so the page size is counted in reestrs.
            TypedQuery<FcErsReestrJournal> query = em.createQuery(sql1, getClazz());

            if (filter != null) {
                if (filter.getLimit() != 0) {
                    query.setMaxResults(filter.getLimit());
                }
                if (filter.getOffset() != 0) {
                    query.setFirstResult(filter.getOffset());
                }
            }
                fcJournalData = query.getResultList();


                // Collects the non-null check ids of this page; they bound the joined query to the
                // checks the merge below can use.
                List<Object> pageCheckIds = new ArrayList<Object>();
                for (FcErsReestrJournal reestr : fcJournalData) {
                    if (reestr.getIdCheckR() != null) {
                        pageCheckIds.add(reestr.getIdCheckR());
                    }
                }

                // Reuses the filter text and sort of the request, and the in-list restricts w.id
                // to the check ids gathered from the page.
                String sql2 = "select new FcErsReestrJournal(w.id , w.accountNum ,  w.checkName ,w.ckechDt , w.bankAccount , w.finalPrice , w.idContract , w.bankBik , w.bankName , w.bankAccountCorr" +
                        " ,  w.personalAccount , w.idCheckState, w.finalCountTalons, a.numContract, a.dtContract " +
                        ") from " + "FcErsReestr d, FcErsCheck w, FcErsContract a where " +
                        "w.id = d.idCheck and a.id = w.idContract and w.id in :pageCheckIds" + createWhereClauseErs(filter);

                if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                    sql2 += " order by ";
                    for (SortInfo sortInfo : filter.getSorts()) {
                        sql2 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name()
                                + ",";
                    }
                    sql2 = sql2.substring(0, sql2.length() - 1);
                }

                System.out.println(sql2);

                // The joined query is limited to the checks of the reestrs on this page, so it is
                // not paged on its own.
                TypedQuery<FcErsReestrJournal> query2 = em.createQuery(sql2, getClazz());

                // An empty id list is never bound; the query is skipped and fcJournalData1 becomes
                // an empty list, so the merge copies nothing.
                if (!pageCheckIds.isEmpty()) {
                    query2.setParameter("pageCheckIds", pageCheckIds);
                    fcJournalData1 = query2.getResultList();
                } else {
                    fcJournalData1 = new ArrayList<FcErsReestrJournal>();
                }

                // Check fields are copied onto the reestr rows whose check the joined query found.
                if (!fcJournalData.isEmpty() && !fcJournalData1.isEmpty()) {
                    // Same n by m copy as in select(); a page of 20 reestrs against 20 joined rows
                    // makes 400 comparisons.
                    for (int j = 0; j < fcJournalData.size(); j++) {
                        for (int i = 0; i < fcJournalData1.size(); i++) {
                            if (fcJournalData.get(j).getIdCheckR() != null && (fcJournalData.get(j).getIdCheckR().equals(fcJournalData1.get(i).getIdCheck()))) {
                                fcJournalData.get(j).setIdCheck(fcJournalData1.get(i).getIdCheck());
                                fcJournalData.get(j).setAccountNum(fcJournalData1.get(i).getAccountNum());
                                fcJournalData.get(j).setCheckName(fcJournalData1.get(i).getCheckName());
                                fcJournalData.get(j).setCkechDt(fcJournalData1.get(i).getCkechDt());
                                fcJournalData.get(j).setBankAccount(fcJournalData1.get(i).getBankAccount());
                                fcJournalData.get(j).setFinalPrice(fcJournalData1.get(i).getFinalPrice());
                                fcJournalData.get(j).setIdContract(fcJournalData1.get(i).getIdContract());
                                fcJournalData.get(j).setBankBik(fcJournalData1.get(i).getBankBik());
                                fcJournalData.get(j).setBankName(fcJournalData1.get(i).getBankName());
                                fcJournalData.get(j).setBankAccountCorr(fcJournalData1.get(i).getBankAccountCorr());
                                fcJournalData.get(j).setPersonalAccount(fcJournalData1.get(i).getPersonalAccount());
                                fcJournalData.get(j).setIdCheckState(fcJournalData1.get(i).getIdCheckState());
                                fcJournalData.get(j).setFinalCountTalons(fcJournalData1.get(i).getFinalCountTalons());
                                fcJournalData.get(j).setContractNum(fcJournalData1.get(i).getContractNum());
                                fcJournalData.get(j).setDtContract(fcJournalData1.get(i).getDtContract());

                            }
                        }
                    }
                }
            }
            // Both branches assign fcJournalData before this point, so size() is read from a list.
            Logger.log(location, "размер" + fcJournalData.size());
            em.getTransaction().commit();
            em.close();
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingend);

        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }

        // If a step after the page query failed, the page read so far is returned, possibly
        // without its check fields.
        return fcJournalData;
    }

    /**
     * Counts rows for the filter to pair with select(filter) paging; it returns 0 on failure, the
     * same value an empty result gives.
     */
    public int selectCount(ResultSetFilterInfo filter) {
        EntityManager em = null;
        int count = 0;
        try {
            Logger.log(location, "Load ReestrJournal ");
            em = Connection.getEntityManager();
            em.getTransaction().begin();

            // Same w.idCheckState test as select(filter), so one filter gives the same query shape
            // in both methods.
            boolean isCheck = false;
            if (filter != null && filter.getFilters() != null && filter.getFilters().size() > 0) {
                for (FilterInfo info : filter.getFilters()) {
                    if (info.getValue() != null) {
                        if(info.getColumnName().equals("w.idCheckState")){
                            isCheck = true;
                        }
                    }
                }
            }

            if(isCheck){
                // Counts joined rows, as the joined branch of select(filter) pages over them.
                Query query = em.createQuery("select count(*) from " + "FcErsReestr d, FcErsCheck w, FcErsContract a where w.id = d.idCheck and a.id = w.idContract "
                        +createWhereClauseErs(filter));
                // A JPQL count comes back as a Long, and intValue narrows it to int.
                count = ((Long)query.getSingleResult()).intValue();
            }else {

            // Counts reestrs alone, with the createWhereClauseErs text appended after the 1=1
            // condition.
            Query query = em.createQuery("select count(*) from " + "FcErsReestr d where 1=1 "
                    + createWhereClauseErs(filter));
            count = ((Long)query.getSingleResult()).intValue();
            }
            Logger.log(location, "размер" + count);
            em.getTransaction().commit();
            em.close();
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingend);

        } catch (Exception e) {
            Logger.log(location, MessageBundle.logfcelndatahistoryloadingfail + e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }

        return count;
    }



    /**
     * Loads one reestr by id with its check and contract fields; when no reestr has that id,
     * getSingleResult throws and the outer catch returns null.
     */
    public FcErsReestrJournal findReestrById(Integer num) {
        EntityManager em = null;
        FcErsReestrJournal fcJournalData = null;
        FcErsReestrJournal fcJournalData1 = null;
        try {
            Logger.log(location, "Load ReestrJournal ");


            em = Connection.getEntityManager();
            em.getTransaction().begin();
            fcJournalData = em.createQuery("select new FcErsReestrJournal(d.id, d.num, d.dtCreate, d.idReestrState, d.idCheck, d.idPeriod, d.month , d.year " +

                            ", d.doctorSignature, " +
                            "d.doctorSignatureid, d.dtChange) from " + "FcErsReestr d where d.id = :num",
                    FcErsReestrJournal.class).setParameter("num", num).getSingleResult();
            // The inner try keeps a missing check from failing the lookup: a reestr with no check,
            // or with a check or contract row absent, makes getSingleResult throw, fcJournalData1
            // stays null and the reestr comes back with its own columns only. JPA defines that a
            // NoResultException does not mark the transaction for rollback, so the commit below
            // still runs in that case.
            try {

                fcJournalData1 = em.createQuery("select new FcErsReestrJournal(w.id , w.accountNum ," +
                                "  w.checkName, w.ckechDt , w.bankAccount , w.finalPrice , w.idContract , " +
                                "w.bankBik , w.bankName , w.bankAccountCorr ,  w.personalAccount" +
                                " , w.idCheckState, w.finalCountTalons, a.numContract, a.dtContract) from " +
                                "" + "FcErsReestr d, FcErsCheck w, FcErsContract a where w.id = d.idCheck and d.id = :num " +
                                "and a.id = w.idContract",
                        FcErsReestrJournal.class).setParameter("num", num).getSingleResult();
            } catch(Exception e){
                e.printStackTrace();
            }

            // Copies only when both rows exist and their check ids are equal; the query already
            // ties the joined row to d.id, so this mostly guards the null cases.
            if((fcJournalData!=null) && fcJournalData.getIdCheckR() != null && (fcJournalData1!=null) && (fcJournalData.getIdCheckR().equals(fcJournalData1.getIdCheck()))){
                fcJournalData.setIdCheck(fcJournalData1.getIdCheck());
                fcJournalData.setAccountNum(fcJournalData1.getAccountNum());
                fcJournalData.setCheckName(fcJournalData1.getCheckName());
                fcJournalData.setCkechDt(fcJournalData1.getCkechDt());
                fcJournalData.setBankAccount(fcJournalData1.getBankAccount());
                fcJournalData.setFinalPrice(fcJournalData1.getFinalPrice());
                fcJournalData.setIdContract(fcJournalData1.getIdContract());
                fcJournalData.setBankBik(fcJournalData1.getBankBik());
                fcJournalData.setBankName(fcJournalData1.getBankName());
                fcJournalData.setBankAccountCorr(fcJournalData1.getBankAccountCorr());
                fcJournalData.setPersonalAccount(fcJournalData1.getPersonalAccount());
                fcJournalData.setIdCheckState(fcJournalData1.getIdCheckState());
                fcJournalData.setFinalCountTalons(fcJournalData1.getFinalCountTalons());
                fcJournalData.setContractNum(fcJournalData1.getContractNum());
                fcJournalData.setDtContract(fcJournalData1.getDtContract());


            }
            em.getTransaction().commit();
            em.close();


        } catch (Exception e) {
            e.printStackTrace();
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }
            // Any failure outside the inner try returns null rather than a partly filled row.
            return null;
        }
        return fcJournalData;
    }

    /**
     * Saves the row in its own transaction and returns the managed copy from em.merge; on failure
     * the error is shown and the argument comes back unchanged.
     */
    @Override
    public Object merge(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            row = em.merge((FcErsReestrJournal) row);
            em.getTransaction().commit();
            em.close();
            return row;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                }
            }
        }
        return row;
    }
    /**
     * remove accepts only managed instances, so the row is merged first and the managed copy is
     * removed; unlike the other methods, the catch closes the manager whether or not a transaction
     * is still active.
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;
        try {
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            row = em.merge((FcErsReestrJournal) row);
            em.remove((FcErsReestrJournal) row);
            em.getTransaction().commit();
            em.close();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
            if ((em != null) && (em.isOpen())) {
                if (em.getTransaction().isActive()) {
                    em.getTransaction().rollback();
                    em.close();
                } else {
                    em.close();
                }
            }


        }
    }

    /**
     * Result class for the typed queries built in select(filter).
     */
    @Override
    protected Class<FcErsReestrJournal> getClazz() {
        return FcErsReestrJournal.class;
    }

    /**
     * No named queries are supplied; every query in this class is built as a string.
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        return null;
    }
}
