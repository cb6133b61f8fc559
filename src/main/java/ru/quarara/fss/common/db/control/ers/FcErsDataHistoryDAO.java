/*
 * Reads FcErsCert rows joined to their FcRecipient row (recipients with a null isChildren only)
 * into FcErsDataHistory objects. For each of these it then queries FcErsTalon1, FcErsTalon2,
 * FcErsTalon31, FcErsTalon32, FcErsVisitInfo and FcErsTalon1Extra, and copies their values onto
 * the same object. select() publishes the whole list to Model, select(filter) adds filtering,
 * sorting and paging and returns the list, and selectCount counts under the same base condition.
 * merge, mergeThrow and delete write entities back, while findByRsNum and findByRsId fetch one
 * record. Each public data method opens its own EntityManager and transaction, and commits and
 * closes it on success.
 */
package ru.quarara.fss.common.db.control.ers;

import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsDataHistory;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

/**
 * Класс представляет реализацию DAO для доступа к данным FcErsDataHistory: сертификат, получатель и связанные талоны
 */
public class FcErsDataHistoryDAO extends BaseEntityDAO<FcErsDataHistory> {

    /**
     * Source name passed to every Logger.log call in this class, so its log lines carry the fully
     * qualified class name.
     */
    private String location = FcErsDataHistoryDAO.class.getName();

    /**
     * Static map from a key to a JPQL expression, shared by all instances and handed to the base
     * class through getNamedQueryMap. It is filled once in the static block below, and this class
     * never changes it afterwards.
     */
    private static final Map<String, String> namedQuery;

    static {
        namedQuery = new HashMap<String, String>();
        // The key "fio" stands for the recipient's surname, name and patronimic joined by single
        // spaces and upper-cased. coalesce turns a null patronimic into an empty string, because
        // concatenating a SQL null would make the whole expression null. For example, surname
        // "abc", name "de" and no patronimic give "ABC DE " with a trailing space.
        namedQuery.put("fio", "upper(w.surname || ' ' || w.name || ' ' || coalesce(w.patronimic, ''))");
    }

    /**
     * Метод осуществляет выборку всех сертификатов с данными талонов и помещает результат в модель
     */
    @Override
    public void select() {
        EntityManager em = null;

        // One result list per query. FcRsData holds the base rows that end up in Model, and the
        // other lists are reassigned for every base row's talon and visit lookups.
        List<FcErsDataHistory> FcRsData = null;
        List<FcErsDataHistory> FcRsData1 = null;
        List<FcErsDataHistory> FcRsData2 = null;
        List<FcErsDataHistory> FcRsData31 = null;
        List<FcErsDataHistory> FcRsData32 = null;
        List<FcErsDataHistory> FcVisitData = null;

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();

            // One transaction spans the base query and all per-row lookups, which run on the same
            // EntityManager until the commit below.
            em.getTransaction().begin();

            // Base query: each FcErsCert d is paired with recipients w whose numErs equals d.id,
            // and rows with isChildren set are skipped. Each pair becomes one FcErsDataHistory
            // through the constructor whose parameters must match this select list in order and
            // type. A certificate without a matching recipient yields no row here.
            FcRsData =
                    em.createQuery("select new FcErsDataHistory(" +
                            "d.id, d.ersNum, d.ersDt, d.idDictErsState, d.ersChangeDt, d.ersBeforeFormed," +
                            "w.idRequestState, w.numErs, w.requestDt, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.pregn12wFlag, d.estimatedBirthDate, d.isMultiplePregnancy, d.pregnancyWomanId, d.abortionDate, d.obstetricStatus," +
                            " w.recipientRegistrDt, w.surname, w.name, w.patronimic, w.birthday, w.concealmentDocsFlag," +
                            " w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.snils, w.concealmentSnilsReson, w.recipientAddress, w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl," +
                            " w.docOrganUl,w.concealmentdocUlReson, w.idDictConsealmentReason, w.idDictdocUlType, d.idDictServiceType, d.requestId, d.requestDtCert, d.pregnTimeErs, w.confirmFlag)" +
                            " from FcErsCert d, FcRecipient w where w.numErs = d.id and w.isChildren is null", FcErsDataHistory.class).getResultList();

            if (!FcRsData.isEmpty()) {
                // Each base row costs six further queries: five below plus one inside
                // addInformationTalon1Extra. For example, 100 base rows lead to 601 queries in
                // total.
                for (int j = 0; j < FcRsData.size(); j++) {
                    // Talon 1 rows are matched by ersNum equal to the base row's id, which is
                    // written into the query text as a literal.
                    FcRsData1 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t1.talonState, t1.talonNum, t1.createDt, t1.registrDt, t1.registrPregnTime, t1.pregnTime," +
                                    "t1.prolificityFlag, t1.phelpFlag, t1.earlyBirthFlag, t1.lnNumber, t1.exchangeCardDate, t1.exchangeCardNumber)" +
                                    " from FcErsCert d, FcErsTalon1 t1" +
                                    " where t1.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData1.isEmpty()) {
                        // Every returned row overwrites the same twelve fields, so with several
                        // rows only the last one's values remain. An empty result leaves these
                        // fields as the base constructor set them.
                        for (int i = 0; i < FcRsData1.size(); i++) {
                            FcRsData.get(j).setTalonStateT1(FcRsData1.get(i).getTalonStateT1());
                            FcRsData.get(j).setTalonNumT1(FcRsData1.get(i).getTalonNumT1());
                            FcRsData.get(j).setCreateDtT1(FcRsData1.get(i).getCreateDtT1());
                            FcRsData.get(j).setRegistrDtT1(FcRsData1.get(i).getRegistrDtT1());
                            FcRsData.get(j).setRegistrPregnTime(FcRsData1.get(i).getRegistrPregnTime());
                            FcRsData.get(j).setPregnTime(FcRsData1.get(i).getPregnTime());
                            FcRsData.get(j).setProlificityFlag(FcRsData1.get(i).getProlificityFlag());
                            FcRsData.get(j).setPhelpFlag(FcRsData1.get(i).getPhelpFlag());
                            FcRsData.get(j).setEarlyBirthFlag(FcRsData1.get(i).getEarlyBirthFlag());
                            FcRsData.get(j).setLnNumber(FcRsData1.get(i).getLnNumber());
                            FcRsData.get(j).setExchangeCardDate(FcRsData1.get(i).getExchangeCardDate());
                            FcRsData.get(j).setExchangeCardNumber(FcRsData1.get(i).getExchangeCardNumber());
                        }
                    }

                    // Talon 2 lookup, matched by the base row's id in the same way. It also
                    // carries the talon's own id, which is stored as idT2.
                    FcRsData2 =
                            em.createQuery("select new FcErsDataHistory(" +
                                    "t2.talonState, t2.talonNum, t2.createDt, t2.birthDt, t2.childrenCount, t2.deathReason, t2.idMkb10, t2.registrDt, t2.id)" +
                                    " from FcErsCert d, FcErsTalon2 t2" +
                                    " where t2.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData2.isEmpty()) {
                        // As for talon 1, the last returned row wins when more than one comes
                        // back.
                        for (int i = 0; i < FcRsData2.size(); i++) {
                            FcRsData.get(j).setTalonStateT2(FcRsData2.get(i).getTalonStateT2());
                            FcRsData.get(j).setTalonNumT2(FcRsData2.get(i).getTalonNumT2());
                            FcRsData.get(j).setCreateDtT2(FcRsData2.get(i).getCreateDtT2());
                            FcRsData.get(j).setBirthDt(FcRsData2.get(i).getBirthDt());
                            FcRsData.get(j).setChildrenCount(FcRsData2.get(i).getChildrenCount());
                            FcRsData.get(j).setDeathReason(FcRsData2.get(i).getDeathReason());
                            FcRsData.get(j).setIdMkb10(FcRsData2.get(i).getIdMkb10());
                            FcRsData.get(j).setRegistrDtT2(FcRsData2.get(i).getRegistrDtT2());
                            FcRsData.get(j).setIdT2(FcRsData2.get(i).getIdT2());
                        }
                    }

                    // Talon 31 lookup. Its createDt ends up in talon31Dt through the four-value
                    // constructor.
                    FcRsData31 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t31.talonState, t31.talonNum,t31.id, t31.createDt)" +
                                    " from FcErsCert d, FcErsTalon31 t31" +
                                    " where t31.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData31.isEmpty()) {
                        for (int i = 0; i < FcRsData31.size(); i++) {
                            FcRsData.get(j).setTalonStateT31(FcRsData31.get(i).getTalonStateT31());
                            FcRsData.get(j).setTalonNumT31(FcRsData31.get(i).getTalonNumT31());
                            FcRsData.get(j).setIdT31(FcRsData31.get(i).getIdT31());
                            FcRsData.get(j).setTalon31Dt(FcRsData31.get(i).getTalon31Dt());
                        }
                    }

                    // Talon 32 lookup, built through the five-value constructor. The loop below
                    // copies its state, number, id and date.
                    FcRsData32 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t32.talonState, t32.talonNum,  t32.id, t32.createDt, t32.idServiceType)" +
                                    " from FcErsCert d, FcErsTalon32 t32" +
                                    " where t32.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData32.isEmpty()) {
                        for (int i = 0; i < FcRsData32.size(); i++) {
                            FcRsData.get(j).setTalonStateT32(FcRsData32.get(i).getTalonStateT32());
                            FcRsData.get(j).setTalonNumT32(FcRsData32.get(i).getTalonNumT32());
                            FcRsData.get(j).setIdT32(FcRsData32.get(i).getIdT32());
                            FcRsData.get(j).setTalon32Dt(FcRsData32.get(i).getTalon32Dt());
                        }
                    }

                    // Visit info is matched by the base row's ersNum, not by its id as for the
                    // talons. It is sorted by updateDt descending, so element 0 is the most
                    // recently updated entry.
                    FcVisitData =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t32.noVisitDate, t32.visitDate,  t32.updateDt, t32.idState)" +
                                    " from FcErsCert d, FcErsVisitInfo t32" +
                                    " where t32.ersNum = "+ FcRsData.get(j).getErsNum()
                                     +" order by t32.updateDt desc" , FcErsDataHistory.class).getResultList();
                    // Only the newest visit row is copied, and older ones are ignored. With no
                    // visit rows the four visit fields keep their constructor values.
                    if (!FcVisitData.isEmpty()) {
                            FcRsData.get(j).setNoVisitDate(FcVisitData.get(0).getNoVisitDate());
                            FcRsData.get(j).setUpdateDt(FcVisitData.get(0).getUpdateDt());
                            FcRsData.get(j).setVisitDate(FcVisitData.get(0).getVisitDate());
                            FcRsData.get(j).setIdState(FcVisitData.get(0).getIdState());
                    }
                    // Talon1Extra is looked up by ersNum through the same EntityManager, inside
                    // the still-open transaction.
                    addInformationTalon1Extra(FcRsData.get(j).getErsNum(), FcRsData.get(j), em);
                }
            }

            // The logged size is the number of base rows, not of talon rows.
            Logger.log(location, MessageBundle.logfcersdatahistorysize + FcRsData.size() + MessageBundle.logrecords);

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception ex) {
            // Failures are logged and printed but not rethrown, so callers of select() never see
            // an exception.
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + ex.getMessage());
            ex.printStackTrace();

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        // FcRsData stays null if the base query failed, and then Model keeps whatever list it held
        // before. If a later per-row lookup failed, the already loaded list, with only some rows
        // enriched, is still handed to Model.
        if (FcRsData != null) {
            Model.setFcErsDataHistory(FcRsData);
        }
    }

    /**
     * Метод осуществляет выборку сертификатов с данными талонов с учетом фильтрации
     *
     * @param filter Информация о фильтрации
     *
     * @return Список объектов FcErsDataHistory
     */
    @Override
    public List<FcErsDataHistory> select(ResultSetFilterInfo filter) {
        EntityManager em = null;

        List<FcErsDataHistory> FcRsData = null;
        List<FcErsDataHistory> FcRsData1 = null;
        List<FcErsDataHistory> FcRsData2 = null;
        List<FcErsDataHistory> FcRsData31 = null;
        List<FcErsDataHistory> FcRsData32 = null;
        List<FcErsDataHistory> FcVisitData = null;

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // Same base query as select(), with the filter's conditions from the inherited
            // createWhereClauseErs appended. Its text follows "is null" directly, with no
            // separator added here.
            String sql = "select new FcErsDataHistory(" +
                    "d.id, d.ersNum, d.ersDt, d.idDictErsState, d.ersChangeDt, d.ersBeforeFormed," +
                    "w.idRequestState, w.numErs, w.requestDt, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.pregn12wFlag, d.estimatedBirthDate, d.isMultiplePregnancy, d.pregnancyWomanId, d.abortionDate, d.obstetricStatus," +
                    " w.recipientRegistrDt, w.surname, w.name, w.patronimic, w.birthday, w.concealmentDocsFlag," +
                    " w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.snils, w.concealmentSnilsReson, w.recipientAddress, w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl," +
                    " w.docOrganUl,w.concealmentdocUlReson, w.idDictConsealmentReason, w.idDictdocUlType, d.idDictServiceType, d.requestId, d.requestDtCert, d.pregnTimeErs, w.confirmFlag)" +
                    " from FcErsCert d, FcRecipient w where w.numErs = d.id and w.isChildren is null" + createWhereClauseErs(filter);

            //дополняем SQL запрос сортировками
            if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
                // Built as "column DIRECTION," for each accepted sort, after which the trailing
                // comma is cut off. For example, sorts on w.surname and d.ersDt whose direction
                // constants are named ASC and DESC give " order by w.surname ASC,d.ersDt DESC".
                String orderBy = "";

                for (SortInfo sortInfo : filter.getSorts()) {
                    // Only names made of dot-separated Java identifiers are written into the
                    // query. Others, such as "upper(w.surname)" or "w.surname desc", are skipped
                    // without notice.
                    if (isPathExpression(sortInfo.getColumnName())) {
                        orderBy += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
                    }
                }

                if (!orderBy.isEmpty()) {
                    // If every sort was rejected, orderBy stays empty and no order by clause is
                    // added.
                    sql += " order by " + orderBy.substring(0, orderBy.length() - 1);
                }
            }

            // Prints the final JPQL to standard output, separately from Logger.
            System.out.println(sql);

            // getClazz() supplies FcErsDataHistory.class, the type the constructor expression
            // produces.
            TypedQuery<FcErsDataHistory> query = em.createQuery(sql, getClazz());

            //устанавливаем постраничность
            if (filter != null) {
                // A limit or offset of 0 means no bound, so the query's default is kept. With
                // limit 20 and offset 40, rows 41 to 60 of the ordered result come back.
                if (filter.getLimit() != 0) {
                    query.setMaxResults(filter.getLimit());
                }

                if (filter.getOffset() != 0) {
                    query.setFirstResult(filter.getOffset());
                }
            }

            // Paging limits only the base rows. The lookups below run once per returned row, so a
            // page of 20 costs 120 further queries.
            FcRsData = query.getResultList();

            // Same per-row enrichment as in select(). A change to these queries needs the matching
            // change there, and in the single-result variants used by findByRsId.
            if (!FcRsData.isEmpty()) {
                for (int j = 0; j < FcRsData.size(); j++) {
                    FcRsData1 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t1.talonState, t1.talonNum, t1.createDt, t1.registrDt, t1.registrPregnTime, t1.pregnTime," +
                                    "t1.prolificityFlag, t1.phelpFlag, t1.earlyBirthFlag, t1.lnNumber, t1.exchangeCardDate, t1.exchangeCardNumber)" +
                                    " from FcErsCert d, FcErsTalon1 t1" +
                                    " where t1.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData1.isEmpty()) {
                        for (int i = 0; i < FcRsData1.size(); i++) {
                            FcRsData.get(j).setTalonStateT1(FcRsData1.get(i).getTalonStateT1());
                            FcRsData.get(j).setTalonNumT1(FcRsData1.get(i).getTalonNumT1());
                            FcRsData.get(j).setCreateDtT1(FcRsData1.get(i).getCreateDtT1());
                            FcRsData.get(j).setRegistrDtT1(FcRsData1.get(i).getRegistrDtT1());
                            FcRsData.get(j).setRegistrPregnTime(FcRsData1.get(i).getRegistrPregnTime());
                            FcRsData.get(j).setPregnTime(FcRsData1.get(i).getPregnTime());
                            FcRsData.get(j).setProlificityFlag(FcRsData1.get(i).getProlificityFlag());
                            FcRsData.get(j).setPhelpFlag(FcRsData1.get(i).getPhelpFlag());
                            FcRsData.get(j).setEarlyBirthFlag(FcRsData1.get(i).getEarlyBirthFlag());
                            FcRsData.get(j).setLnNumber(FcRsData1.get(i).getLnNumber());
                            FcRsData.get(j).setExchangeCardDate(FcRsData1.get(i).getExchangeCardDate());
                            FcRsData.get(j).setExchangeCardNumber(FcRsData1.get(i).getExchangeCardNumber());
                        }
                    }

                    FcRsData2 =
                            em.createQuery("select new FcErsDataHistory(" +
                                    "t2.talonState, t2.talonNum, t2.createDt, t2.birthDt, t2.childrenCount, t2.deathReason, t2.idMkb10, t2.registrDt, t2.id)" +
                                    " from FcErsCert d, FcErsTalon2 t2" +
                                    " where t2.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData2.isEmpty()) {
                        for (int i = 0; i < FcRsData2.size(); i++) {
                            FcRsData.get(j).setTalonStateT2(FcRsData2.get(i).getTalonStateT2());
                            FcRsData.get(j).setTalonNumT2(FcRsData2.get(i).getTalonNumT2());
                            FcRsData.get(j).setCreateDtT2(FcRsData2.get(i).getCreateDtT2());
                            FcRsData.get(j).setBirthDt(FcRsData2.get(i).getBirthDt());
                            FcRsData.get(j).setChildrenCount(FcRsData2.get(i).getChildrenCount());
                            FcRsData.get(j).setDeathReason(FcRsData2.get(i).getDeathReason());
                            FcRsData.get(j).setIdMkb10(FcRsData2.get(i).getIdMkb10());
                            FcRsData.get(j).setRegistrDtT2(FcRsData2.get(i).getRegistrDtT2());
                            FcRsData.get(j).setIdT2(FcRsData2.get(i).getIdT2());                        }
                    }

                    FcRsData31 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t31.talonState, t31.talonNum,t31.id, t31.createDt)" +
                                    " from FcErsCert d, FcErsTalon31 t31" +
                                    " where t31.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData31.isEmpty()) {
                        for (int i = 0; i < FcRsData31.size(); i++) {
                            FcRsData.get(j).setTalonStateT31(FcRsData31.get(i).getTalonStateT31());
                            FcRsData.get(j).setTalonNumT31(FcRsData31.get(i).getTalonNumT31());
                            FcRsData.get(j).setIdT31(FcRsData31.get(i).getIdT31());
                            FcRsData.get(j).setTalon31Dt(FcRsData31.get(i).getTalon31Dt());
                        }
                    }

                    FcRsData32 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t32.talonState, t32.talonNum,  t32.id, t32.createDt, t32.idServiceType)" +
                                    " from FcErsCert d, FcErsTalon32 t32" +
                                    " where t32.ersNum = "+ FcRsData.get(j).getId().toString() , FcErsDataHistory.class).getResultList();
                    if (!FcRsData32.isEmpty()) {
                        for (int i = 0; i < FcRsData32.size(); i++) {
                            FcRsData.get(j).setTalonStateT32(FcRsData32.get(i).getTalonStateT32());
                            FcRsData.get(j).setTalonNumT32(FcRsData32.get(i).getTalonNumT32());
                            FcRsData.get(j).setIdT32(FcRsData32.get(i).getIdT32());
                            FcRsData.get(j).setTalon32Dt(FcRsData32.get(i).getTalon32Dt());
                        }
                    }

                    FcVisitData =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t32.noVisitDate, t32.visitDate,  t32.updateDt, t32.idState)" +
                                    " from FcErsCert d, FcErsVisitInfo t32" +
                                    " where t32.ersNum = "+ FcRsData.get(j).getErsNum()
                                    +" order by t32.updateDt desc" , FcErsDataHistory.class).getResultList();
                    if (!FcVisitData.isEmpty()) {
                        FcRsData.get(j).setNoVisitDate(FcVisitData.get(0).getNoVisitDate());
                        FcRsData.get(j).setUpdateDt(FcVisitData.get(0).getUpdateDt());
                        FcRsData.get(j).setVisitDate(FcVisitData.get(0).getVisitDate());
                        FcRsData.get(j).setIdState(FcVisitData.get(0).getIdState());
                    }
                    addInformationTalon1Extra(FcRsData.get(j).getErsNum(), FcRsData.get(j), em);
                }
            }
            Logger.log(location, MessageBundle.logfcersdatahistorysize + FcRsData.size() + MessageBundle.logrecords);

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception ex) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + ex.getMessage());
            ex.printStackTrace();

            // The EntityManager is closed here only together with the rollback.
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        // Returns null when the base query failed, or the list as far as it was enriched when a
        // later lookup failed. The exception itself is never passed to the caller.
        return FcRsData;
    }

    /**
     * Метод выполняет определение количества записей с учетом заданных фильтров
     *
     * @param filter Информация о фильтрации
     *
     * @return Количество записей, удовлетворяющих фильтрам
     */
    public int selectCount(ResultSetFilterInfo filter) {
        EntityManager em = null;

        int count = 0;

        try {
            Logger.log(location, MessageBundle.logfcersdatahistoryloading);

            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // Uses the same join condition and createWhereClauseErs output as select(filter), so
            // the count matches the unpaged size of that list. Sorting and paging are left out
            // because they do not change a count.
            Query query = em.createQuery("select count(*) from  FcErsCert d, FcRecipient w where w.numErs = d.id and w.isChildren is null " +
                    createWhereClauseErs(filter));

            // A JPQL count returns a Long. intValue keeps the low 32 bits, which only matters
            // above Integer.MAX_VALUE rows.
            count = ((Long) query.getSingleResult()).intValue();

            Logger.log(location, MessageBundle.logfcersdatahistorysize + count + MessageBundle.logrecords);

            em.getTransaction().commit();
            em.close();

            Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
        } catch (Exception ex) {
            Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + ex.getMessage());
            ex.printStackTrace();

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        // 0 is returned both for an empty result and after a failure.
        return count;
    }

    /**
     * Метод осуществляет изменение объекта в БД, проставляя текущую дату изменения
     *
     * @param row Изменяемый объект
     */
    @Override
    public Object merge(Object row) {
        EntityManager em = null;

        try {
            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // The change date is set on the caller's object before merging, so that object carries
            // the new date even if the merge later fails.
            Date currentDate = new Date();

            ((FcErsDataHistory) row).setErsChangeDt(currentDate);

            // em.merge returns the managed copy holding the merged state. That copy replaces row
            // and is what the caller receives.
            row = em.merge((FcErsDataHistory) row);

            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();

            Logger.showError(MessageBundle.errfcersdatahistorycommit + ex.getMessage());

            // Errors are shown through Logger.showError and then swallowed. The caller gets its
            // own argument back, already carrying the new ersChangeDt, and cannot tell from the
            // return value that nothing was saved.
            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        return row;
    }

    /**
     * Метод осуществляет изменение объекта в БД; при ошибке исключение пробрасывается дальше
     *
     * @param row Изменяемый объект
     */
    public Object mergeThrow(Object row) {
        EntityManager em = null;

        try {
            em = Connection.getEntityManager();

            em.getTransaction().begin();

            Date currentDate = new Date();

            ((FcErsDataHistory) row).setErsChangeDt(currentDate);

            // Same steps as merge: stamp ersChangeDt with the current time, then merge, commit and
            // close.
            row = em.merge((FcErsDataHistory) row);

            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();

            Logger.showError(MessageBundle.errfcersdatahistorycommit + ex.getMessage());

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
            // Rethrowing after rollback is the only difference from merge. No throws clause is
            // needed because the try block throws no checked exception, so Java treats ex as
            // unchecked when it is rethrown.
            throw ex;
        }

        return row;
    }

    /**
     * Метод осуществляет удаление объекта из БД
     *
     * @param row Удаляемый объект
     */
    @Override
    public void delete(Object row) {
        EntityManager em = null;

        try {
            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // remove accepts only managed entities, so a detached row is merged first and the
            // managed copy returned by merge is the one removed.
            row = em.merge((FcErsDataHistory) row);

            em.remove((FcErsDataHistory) row);

            em.getTransaction().commit();
            em.close();
        } catch (Exception ex) {
            ex.printStackTrace();

            Logger.showError(MessageBundle.errfcersdatahistorycommit + ex.getMessage());

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            } else if (em != null) {
                em.close();
            }
        }
    }

    /**
     * Метод осуществляет выборку записи по номеру ersNum
     *
     * @param num Номер
     */
    public FcErsDataHistory findByRsNum(BigInteger num) {
        EntityManager em = null;

        FcErsDataHistory result;

        try {
            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // getSingleResult throws when no row or more than one row matches ersNum. The
            // exception is caught below and null is returned, so both cases look the same to the
            // caller.
            result = em.createQuery("select d from FcErsDataHistory d where ersNum = :num", FcErsDataHistory.class)
                    .setParameter("num", num)
                    .getSingleResult();

            em.getTransaction().commit();
            em.close();

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }

        return null;
    }

    /**
     * Метод осуществляет выборку сертификата с данными талонов по идентификатору сертификата
     */
    public FcErsDataHistory findByRsId(Integer num) {
        EntityManager em = null;

        FcErsDataHistory FcRsData = null;
        FcErsDataHistory FcRsData1 = null;
        FcErsDataHistory FcRsData2 = null;
        FcErsDataHistory FcRsData31 = null;
        FcErsDataHistory FcRsData32 = null;

        try {
            em = Connection.getEntityManager();

            em.getTransaction().begin();

            // Same select list as the list queries, narrowed to d.id = num through a bound
            // parameter. A missing or duplicated match makes getSingleResult throw, which falls
            // through to the outer catch and gives null.
            FcRsData =
                    em.createQuery("select new FcErsDataHistory(" +
                            "d.id, d.ersNum, d.ersDt, d.idDictErsState, d.ersChangeDt, d.ersBeforeFormed," +
                            "w.idRequestState, w.numErs, w.requestDt, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.pregn12wFlag, d.estimatedBirthDate, d.isMultiplePregnancy, d.pregnancyWomanId, d.abortionDate, d.obstetricStatus," +
                            " w.recipientRegistrDt, w.surname, w.name, w.patronimic, w.birthday, w.concealmentDocsFlag," +
                            " w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.snils, w.concealmentSnilsReson, w.recipientAddress, w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl," +
                            " w.docOrganUl,w.concealmentdocUlReson, w.idDictConsealmentReason, w.idDictdocUlType, d.idDictServiceType, d.requestId, d.requestDtCert, d.pregnTimeErs, w.confirmFlag)" +
                            " from FcErsCert d, FcRecipient w where w.numErs = d.id and d.id = :num and w.isChildren is null", FcErsDataHistory.class)
                            .setParameter("num", num)
                            .getSingleResult();

            if (FcRsData != null) {

                // Each talon lookup sits in its own try, so a missing talon, reported by
                // getSingleResult as an exception, does not abort the rest. The variable then
                // stays null and its copy block is skipped. Here each talon query also ties d to
                // the talon through d.id = ersNum.
                try {
                    FcRsData1 =
                            em.createQuery("select new FcErsDataHistory(" +
                                    "t1.talonState, t1.talonNum, t1.createDt, t1.registrDt, t1.registrPregnTime, t1.pregnTime," +
                                    "t1.prolificityFlag, t1.phelpFlag, t1.earlyBirthFlag, t1.lnNumber, t1.exchangeCardDate, t1.exchangeCardNumber)" +
                                    " from FcErsCert d, FcErsTalon1 t1" +
                                    " where d.id = t1.ersNum and t1.ersNum = " + FcRsData.getId(), FcErsDataHistory.class).getSingleResult();
                } catch (Exception e) {
                    // Only the talon 1 failure prints a stack trace. Failures of talons 2, 31 and
                    // 32 and of the extra lookup are dropped without output.
                    e.printStackTrace();
                }
                // Unlike the list methods, one talon row is copied directly, with no loop over
                // several rows.
                if (FcRsData1 != null) {
                    FcRsData.setTalonStateT1(FcRsData1.getTalonStateT1());
                    FcRsData.setTalonNumT1(FcRsData1.getTalonNumT1());
                    FcRsData.setCreateDtT1(FcRsData1.getCreateDtT1());
                    FcRsData.setRegistrDtT1(FcRsData1.getRegistrDtT1());
                    FcRsData.setRegistrPregnTime(FcRsData1.getRegistrPregnTime());
                    FcRsData.setPregnTime(FcRsData1.getPregnTime());
                    FcRsData.setProlificityFlag(FcRsData1.getProlificityFlag());
                    FcRsData.setPhelpFlag(FcRsData1.getPhelpFlag());
                    FcRsData.setEarlyBirthFlag(FcRsData1.getEarlyBirthFlag());
                    FcRsData.setLnNumber(FcRsData1.getLnNumber());
                    FcRsData.setExchangeCardDate(FcRsData1.getExchangeCardDate());
                    FcRsData.setExchangeCardNumber(FcRsData1.getExchangeCardNumber());
                }


                try {
                    FcRsData2 =
                            em.createQuery("select new FcErsDataHistory(" +
                                    "t2.talonState, t2.talonNum, t2.createDt, t2.birthDt, t2.childrenCount, t2.deathReason, t2.idMkb10, t2.registrDt, t2.id)" +
                                    " from FcErsCert d, FcErsTalon2 t2" +
                                    " where d.id = t2.ersNum and t2.ersNum = " + FcRsData.getId().toString(), FcErsDataHistory.class).getSingleResult();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

                if (FcRsData2 != null) {

                    FcRsData.setTalonStateT2(FcRsData2.getTalonStateT2());
                    FcRsData.setTalonNumT2(FcRsData2.getTalonNumT2());
                    FcRsData.setCreateDtT2(FcRsData2.getCreateDtT2());
                    FcRsData.setBirthDt(FcRsData2.getBirthDt());
                    FcRsData.setChildrenCount(FcRsData2.getChildrenCount());
                    FcRsData.setDeathReason(FcRsData2.getDeathReason());
                    FcRsData.setIdMkb10(FcRsData2.getIdMkb10());
                    FcRsData.setRegistrDtT2(FcRsData2.getRegistrDtT2());
                    FcRsData.setIdT2(FcRsData2.getIdT2());
                }

                try {
                    FcRsData31 =
                            em.createQuery("select new FcErsDataHistory(" +
                                    "t31.talonState, t31.talonNum,t31.id, t31.createDt)" +
                                    " from FcErsCert d, FcErsTalon31 t31" +
                                    " where d.id = t31.ersNum and t31.ersNum = " + FcRsData.getId().toString(), FcErsDataHistory.class).getSingleResult();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }

                if (FcRsData31 != null) {

                    FcRsData.setTalonStateT31(FcRsData31.getTalonStateT31());
                    FcRsData.setTalonNumT31(FcRsData31.getTalonNumT31());
                    FcRsData.setIdT31(FcRsData31.getIdT31());
                    FcRsData.setTalon31Dt(FcRsData31.getTalon31Dt());
                }

                try {
                    FcRsData32 =
                            em.createQuery("select new FcErsDataHistory("+
                                    "t32.talonState, t32.talonNum,  t32.id, t32.createDt, t32.idServiceType)" +
                                    " from FcErsCert d, FcErsTalon32 t32" +
                                    " where d.id = t32.ersNum and t32.ersNum = "+ FcRsData.getId().toString() , FcErsDataHistory.class).getSingleResult();
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
                if (FcRsData32 != null) {

                    FcRsData.setTalonStateT32(FcRsData32.getTalonStateT32());
                    FcRsData.setTalonNumT32(FcRsData32.getTalonNumT32());
                    FcRsData.setIdT32(FcRsData32.getIdT32());
                    FcRsData.setTalon32Dt(FcRsData32.getTalon32Dt());
                }

                // Wrapped so that a failure in the Talon1Extra lookup still lets the record be
                // returned. This method loads no visit info, unlike select() and select(filter).
                try {
                    addInformationTalon1Extra(FcRsData.getErsNum(), FcRsData, em);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
            em.getTransaction().commit();
            em.close();

            return FcRsData;
        } catch (Exception ex) {
            ex.printStackTrace();

            if (em != null && em.isOpen() && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        // Reached only after the outer catch, so null means the certificate query or the commit
        // failed.
        return null;
    }

    /**
     * Copies the create date and talon state of a matching FcErsTalon1Extra row. It returns
     * without querying when any argument is null. It uses the caller's EntityManager and
     * transaction and catches nothing, so its exceptions reach the caller's handler.
     */
    private void addInformationTalon1Extra(final BigInteger ersNum, final FcErsDataHistory data, final EntityManager em) {
        if (data == null || em == null || ersNum == null) {
            return;
        }

        List<FcErsTalon1Extra> result = em.createQuery("select d from FcErsTalon1Extra d where ersNum = :ersNum", FcErsTalon1Extra.class)
                .setParameter("ersNum", ersNum).getResultList();

        if (!result.isEmpty()) {
            // With several matching rows only the first one returned is used. With none, the
            // fields of data are left unchanged.
            data.setCreateDateTalon1Extra(result.get(0).getCreateDate());
            data.setTalonStateT1Extra(result.get(0).getIdTalonState());
        }
    }

    /**
     * Accepts a name only if every dot-separated segment is a non-empty Java identifier, which
     * controls what select(filter) writes into its order by clause. "w.surname" and "d.ersDt"
     * pass. "w." and "w..x" fail because split with limit -1 keeps empty segments, and "d.id desc"
     * fails on the space. null or "" fail at once.
     */
    private static boolean isPathExpression(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        for (String part : name.split("\\.", -1)) {
            // isJavaIdentifierStart rejects digits and most punctuation as a first character, so
            // segments like "1x" or "(x" fail here.
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                if (!Character.isJavaIdentifierPart(part.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Tells the base class which entity type this DAO handles; select(filter) also uses it to type
     * its query.
     */
    @Override
    protected Class<FcErsDataHistory> getClazz() {
        return FcErsDataHistory.class;
    }

    /**
     * Exposes the static namedQuery map, with its single "fio" entry, to the base class.
     */
    @Override
    protected Map<String, String> getNamedQueryMap() {
        return namedQuery;
    }
}
