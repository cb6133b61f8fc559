/*
 * Builds JournalJoin rows with one JPQL constructor query per talon table (1, 2, 31, 32), each
 * inner-joined to FcRecipient and left-joined to FcErsReestr, plus 1Extra rows cloned from their
 * parent Talon1 row with fields overwritten from FcErsTalon1Extra. List loaders concatenate the
 * blocks as Talon1, 1Extra, 2, 31, 32; the filtered loader then sorts and pages that combined list
 * in memory, and selectCount sums per-table counts. Each public database method except the
 * findByIdTalon1 overload taking an EntityManager opens its own EntityManager and transaction,
 * commits, closes, and rolls back an active transaction on an exception.
 */
package ru.quarara.fss.common.db.control.ers;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ComparisonEnum;
import ru.quarara.fss.common.db.model.FilterInfo;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsTalon1Extra;
import ru.quarara.fss.common.db.model.ers.FcRecipient;
import ru.quarara.fss.common.db.model.ers.JournalJoin;
import ru.quarara.fss.common.util.CloneUtils;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

/**
 * DAO over the JournalJoin view of talons; getClazz and getNamedQueryMap give the generic base
 * class its row type and sort aliases. Nothing survives between calls except the static alias map
 * and the log tag: apart from findByIdTalon1(Integer, EntityManager), each call obtains a fresh
 * EntityManager from Connection.
 */
public class JournalJoinDAO extends BaseEntityDAO<JournalJoin> {

	/**
	 * Log tag passed as the first argument of every Logger.log call here; it holds this class's
	 * fully qualified name.
	 */
	private String location = JournalJoinDAO.class.getName();
	
    /**
     * Static, so shared by every instance, and handed to the base class through getNamedQueryMap.
     * The one entry's expression uses the alias w, which every query here gives FcRecipient. With
     * surname S, name N and a null patronimic, coalesce yields '' and the value is upper('S N '),
     * trailing space included, so a row without a patronimic still gets a non-null key instead of
     * a null concatenation.
     */
    private static final Map<String, String> namedQuery = new HashMap<>();

    static {
        // добавляем псевдоним для сортировки по столбцу с ФИО
        namedQuery.put("fio", "upper(w.surname || ' ' || w.name || ' ' || coalesce(w.patronimic, ''))");
    }
	
	    
    /**
     * Метод select загружает все талоны из БД и передаёт их в модель
     */
	@Override
	public void select() {
		// Starts null so the catch can tell whether an EntityManager was ever obtained; the four
		// lists live outside the try, but only fcJournalData is read after it.
		EntityManager em = null;
		List<JournalJoin> fcJournalData = null;
		List<JournalJoin> fcJournalData2 = null;
		List<JournalJoin> fcJournalData31 = null;
		List<JournalJoin> fcJournalData32 = null;
		try{
     		Logger.log(location, "загрузка талонов");
            em = Connection.getEntityManager();
            // One transaction covers the four table queries and selectTalon1Extra, which reuses
            // this em for its own lookups, so em must stay open until the commit below. In each
            // query the inner join to FcRecipient drops a talon that has no recipient row, while
            // the left join keeps talons not yet in a registry, giving null r.num and r.dtCreate.
            // Each select list must match a JournalJoin constructor in count and types, so adding
            // a column means changing that constructor too.
            em.getTransaction().begin();
            
            //SQL запрос для 1 талона
            fcJournalData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
            		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
            		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr", JournalJoin.class).getResultList();
            //поиск записей для 1Extra
            List<JournalJoin> fcJournalDataExtra = selectTalon1Extra(em);
            //SQL запрос для 2 талона
            fcJournalData2 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.birthDt, d.childrenCount, d.deathReason, "
            		+ "d.idMkb10, d.registrDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, w.concealmentDocsFlag, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon2, "
            		+ "d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon2 d inner join FcRecipient w on w.idTalon2 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr", JournalJoin.class).getResultList();
            //SQL запрос для 31 талона
            fcJournalData31 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon31 d inner join FcRecipient w on w.idTalon31 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr", JournalJoin.class).getResultList();
            //SQL запрос для 32 талона
            fcJournalData32 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon32 d inner join FcRecipient w on w.idTalon32 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr", JournalJoin.class).getResultList();
            //соединение полученных объединений в итоговую таблицу
            fcJournalData.addAll(fcJournalDataExtra);
            // No order by is used here, so within each block rows come in database order. With 3
            // Talon1 rows, 1 extra row and 2 Talon2 rows, the 1Extra clone sits at index 3 and the
            // Talon2 rows at 4 and 5.
            fcJournalData.addAll(fcJournalData2);
            fcJournalData.addAll(fcJournalData31);
            fcJournalData.addAll(fcJournalData32);
            //логирование размера списка
            Logger.log(location,"размер"+fcJournalData.size());
            em.getTransaction().commit();
            em.close();
     		Logger.log(location,MessageBundle.logfcelndatahistoryloadingend);
		} catch(Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			// Rollback and close happen only for an open em whose transaction is still active;
			// checking isActive keeps rollback from throwing when the failure came after the
			// commit.
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// fcJournalData becomes non-null as soon as the Talon1 query returns, so after a later
		// failure the model still receives that list with whatever had been appended; only a
		// failure before or during the first query leaves Model untouched.
		if (fcJournalData != null) {
			Model.setFcErsTalon1(fcJournalData);
		}		
	}


	/**
	 * Возврат списка объектов с учётом фильтров, сортировки и постраничной выборки
	 * @param filter - параметры фильтрации 
	 * @return список объектов
	 */
	@Override
	public List<JournalJoin> select(ResultSetFilterInfo filter) {
		EntityManager em = null;
		// Created empty rather than null because it is the return value: all queries run before
		// the appends, so a failing query returns an empty list.
		List<JournalJoin> fcJournalData0 = new ArrayList<JournalJoin>();
		List<JournalJoin> fcJournalData = null;
		List<JournalJoin> fcJournalData2 = null;
		List<JournalJoin> fcJournalData31 = null;
		List<JournalJoin> fcJournalData32 = null;
		try{
     		Logger.log(location, "загрузка талонов");
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            // The where text from createWhereClauseForTicketsFilters is appended after the
            // registry join, and the same call with the same filter is repeated for tables 2, 31
            // and 32, so any column it names is resolved against each of those entities in turn.
            String sql1 = "select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
            		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
            		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr" + createWhereClauseForTicketsFilters(filter);
            //Создание order by
            if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
            	// Column names and SortDirection names go into the query verbatim: sorts
            	// [d.changeDt DESC, w.surname DESC] give ' order by d.changeDt DESC,w.surname
            	// DESC,' and the substring below drops the final comma. The same names are later
            	// resolved as JournalJoin getters by sortValue, so a sort column has to work in
            	// both places.
            	sql1 += " order by ";
	            for (SortInfo sortInfo : filter.getSorts()) {
	            	sql1 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
	            }
	            //удаление лишней запятой в конце строки
	            sql1 = sql1.substring(0, sql1.length() - 1);
            }
            // Prints the final JPQL to standard output; the three other table queries do the same.
            System.out.println(sql1);
            // getClazz() returns JournalJoin.class, so this is the same typed query form as the
            // literal queries in select().
            TypedQuery<JournalJoin> query = em.createQuery(sql1, getClazz());
            fcJournalData = query.getResultList();
            //Filter for 1Extra tickets
            List<JournalJoin> fcJournalDataExtra = filterTalon1Extra(em, filter);
            //SQL запрос для 2 талона
            String sql2 = "select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.birthDt, d.childrenCount, d.deathReason, "
            		+ "d.idMkb10, d.registrDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, w.concealmentDocsFlag, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon2, "
            		+ "d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon2 d inner join FcRecipient w on w.idTalon2 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr" + createWhereClauseForTicketsFilters(filter);
            //Создание order by
            if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
            	sql2 += " order by ";
	            for (SortInfo sortInfo : filter.getSorts()) {
	            	sql2 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
	            }
	            //удаление лишней запятой в конце строки
	            sql2 = sql2.substring(0, sql2.length() - 1);
            }
            System.out.println(sql2);
            TypedQuery<JournalJoin> query2 = em.createQuery(sql2, getClazz());
            fcJournalData2 = query2.getResultList();
            //SQL запрос для 31 талона
            String sql31 = "select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon31 d inner join FcRecipient w on w.idTalon31 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr" + createWhereClauseForTicketsFilters(filter);
            //Создание order by
            if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
            	sql31 += " order by ";
	            for (SortInfo sortInfo : filter.getSorts()) {
	            	sql31 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
	            }
	          //удаление лишней запятой в конце строки
	            sql31 = sql31.substring(0, sql31.length() - 1);
            }
            System.out.println(sql31);
            TypedQuery<JournalJoin> query31 = em.createQuery(sql31, getClazz());
            fcJournalData31 = query31.getResultList();
            //SQL запрос для 32 талона
            String sql32 = "select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon32 d inner join FcRecipient w on w.idTalon32 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr" + createWhereClauseForTicketsFilters(filter);
            //Создание order by
            if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
            	sql32 += " order by ";
	            for (SortInfo sortInfo : filter.getSorts()) {
	            	sql32 += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
	            }
	            //удаление лишней запятой в конце строки
	            sql32 = sql32.substring(0, sql32.length() - 1);
            }
            System.out.println(sql32);
            TypedQuery<JournalJoin> query32 = em.createQuery(sql32, getClazz());
            fcJournalData32 = query32.getResultList();
            //Соединение объединений 
            fcJournalData0.addAll(fcJournalData);
            fcJournalData0.addAll(fcJournalDataExtra);
            fcJournalData0.addAll(fcJournalData2);
            fcJournalData0.addAll(fcJournalData31);
            fcJournalData0.addAll(fcJournalData32);
            //Каждый запрос выше упорядочен только внутри своего типа талона: итоговая таблица сортируется целиком
            //(пустые значения, как в PostgreSQL, первыми при DESC и последними при ASC), чтобы страница бралась из общего порядка
            if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
            	// order starts null and is built into a chain: the first SortInfo is the primary
            	// key and each later one only breaks ties left by those before it. The enclosing
            	// if guarantees at least one SortInfo, so order is non-null by the sort call.
            	Comparator<JournalJoin> order = null;
            	for (SortInfo sortInfo : filter.getSorts()) {
            		// Keys come from sortValue by reflection. DESC reverses natural order with
            		// nulls first; any other direction uses natural order with nulls last. Values
            		// of one column must be mutually comparable, e.g. all Dates, or compareTo
            		// throws ClassCastException, which ends in the catch.
            		Comparator<JournalJoin> bySort = Comparator.comparing(row -> sortValue(row, sortInfo.getColumnName()),
            				sortInfo.getSortDirection() == SortDirection.DESC ? Comparator.nullsFirst(Comparator.<Comparable<Object>>reverseOrder())
            						: Comparator.nullsLast(Comparator.<Comparable<Object>>naturalOrder()));
            		order = order == null ? bySort : order.thenComparing(bySort);
            	}
            	// List.sort is stable, so rows equal on every key keep the concatenation order,
            	// Talon1 rows ahead of Extra, 2, 31 and 32.
            	fcJournalData0.sort(order);
            }
            //Постраничная выборка из итоговой таблицы
            if (filter != null && filter.getLimit()!=0 && fcJournalData0.size() > filter.getLimit()) {
                if (filter.getOffset() + filter.getLimit()>fcJournalData0.size()) {
                    fcJournalData0 = fcJournalData0.subList(filter.getOffset(), fcJournalData0.size());
                } else {
                    // subList returns a view backed by the full combined list, not a separate
                    // list.
                    fcJournalData0 = fcJournalData0.subList(filter.getOffset(), filter.getOffset() + filter.getLimit());
                }
            }
			Logger.log(location,"размер"+fcJournalData0.size());
            em.getTransaction().commit();
            em.close();
     		Logger.log(location,MessageBundle.logfcelndatahistoryloadingend);
		} catch(Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// Never null: after a failure it holds whatever had been built so far, which is empty if a
		// query failed.
		return fcJournalData0;
	}
	
    //Значение свойства объединения по столбцу сортировки запроса: "d.changeDt" -> getChangeDt()
    @SuppressWarnings("unchecked")
    private static Comparable<Object> sortValue(JournalJoin row, String columnName) {
    	// Drops everything up to the last dot; a name with no dot, such as fio, is used whole
    	// because lastIndexOf returns -1, giving getFio. Only the first character is upper-cased,
    	// so d.lpuInn maps to getLpuInn.
    	String property = columnName.substring(columnName.lastIndexOf('.') + 1);
    	try {
    		// getMethod finds only public no-argument methods, inherited ones included. A missing
    		// getter, or one that throws, arrives as a ReflectiveOperationException and is
    		// rethrown as IllegalArgumentException with the column name as message; a value that
    		// is not Comparable fails the cast with ClassCastException. A null value passes
    		// through to the null-handling comparators.
    		return (Comparable<Object>) JournalJoin.class.getMethod("get" + Character.toUpperCase(property.charAt(0)) + property.substring(1)).invoke(row);
    	} catch (ReflectiveOperationException e) {
    		throw new IllegalArgumentException(columnName, e);
    	}
    }

    /**
     * Adds up five per-table counts, each built by appending createWhereClauseErs(filter) to a
     * theta join of the talon table with FcRecipient; unlike the list queries there is no registry
     * join and no order by, and limit and offset play no part.
     */
    public int selectCount(ResultSetFilterInfo filter) {
        EntityManager em = null;
		int count = 0;
		int count1Extra = 0;
		int count2 = 0;
		int count31 = 0;
		int count32 = 0;
        try {
            Logger.log(location, "загрузка талонов");
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            //SQL запрос на count только для 1 таблицы заранее
            Query query = em.createQuery("select count(*) from FcErsTalon1 d, FcRecipient w where w.idTalon1 = d.id " 
            		+ createWhereClauseErs(filter));
            // JPQL count(*) yields a Long, narrowed here with intValue; if this first query fails
            // the method returns 0.
            count = ((Long) query.getSingleResult()).intValue();
            //У исключительных ситуаций всё иначе
            count1Extra = calculateCountTalon1Extra(count, em, filter);
            //SQL запрос на count
            Query query2 = em.createQuery("select count(*) from FcErsTalon2 d, FcRecipient w where w.idTalon2 = d.id "
            		+ createWhereClauseErs(filter));
            count2 = ((Long) query2.getSingleResult()).intValue();
            //SQL запрос на count
            Query query31 = em.createQuery("select count(*) from FcErsTalon31 d, FcRecipient w where w.idTalon31 = d.id"
            		+ createWhereClauseErs(filter));
            count31 = ((Long) query31.getSingleResult()).intValue();
            //SQL запрос на count
            Query query32 = em.createQuery("select count(*) from FcErsTalon32 d, FcRecipient w where w.idTalon32 = d.id"
            		+ createWhereClauseErs(filter));
            count32 = ((Long) query32.getSingleResult()).intValue();
            
            //суммарный размер итоговой таблицы
            count = count + count1Extra + count2 + count31 + count32;
            Logger.log(location,"размер"+count);
            em.getTransaction().commit();
            em.close();
            Logger.log(location,MessageBundle.logfcelndatahistoryloadingend);
        } catch(Exception e) {
            Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
            e.printStackTrace();
            Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
            if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
                em.getTransaction().rollback();
                em.close();
            }
        }
        return count;
    }
    
    /**
     * Translates the filter to FcErsTalon1Extra columns and runs the count query typed as Long; a
     * null filter, or one without a filter list, becomes null before reaching
     * createWhereClauseErs.
     */
    private int calculateCountTalon1Extra(int countTalon1, EntityManager em, ResultSetFilterInfo filter) {
    	ResultSetFilterInfo newFilter = swapFilterForTalon1Extra(filter);
    	Long count = createQueryFilterForTalon1Extra(em, newFilter, Long.class).getSingleResult();
    	return count.intValue();
    }
    //Copy of the select method for filter Talon1Extra tickets
    private List<JournalJoin> filterTalon1Extra(EntityManager em, ResultSetFilterInfo filter) {
    	// Selects one row per FcErsTalon1Extra row, by inner join, taking talon number, state,
    	// service type, createDate and requestId from the extra row and the rest from the parent
    	// talon and recipient. Rows built here keep e.talonNum, d.changeDt and the talon's
    	// signatures, unlike the clones made by createTalon1ExtraWithDataFromTalon1.
    	ResultSetFilterInfo newFilter = swapFilterForTalon1Extra(filter);
    	//SQL запрос для 1 талона
        String sql = "select new JournalJoin(e.idTalonState, e.talonNum, d.ersNum, e.idDictServiceType, e.createDate, d.registrDt, d.registrPregnTime, "
        		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
        		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, e.requestId, d.lnNumber, d.exchangeCardDate, "
        		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
        		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
        		+ "inner join FcErsTalon1Extra e on d.id = e.idTalon1 "
        		+ "left join FcErsReestr r on r.id = d.idReestr" + createWhereClauseForTicketsFilters(newFilter);
        //Создание order by
        if (filter!=null && filter.getSorts()!=null && filter.getSorts().size()>0) {
        	// Sorts come from the original filter, since the swapped one carries only filters;
        	// names are not translated, so a d.talonNum sort orders by the talon's column rather
        	// than the extra row's.
        	sql += " order by ";
            for (SortInfo sortInfo : filter.getSorts()) {
            	sql += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
            }
            //удаление лишней запятой в конце строки
            sql = sql.substring(0, sql.length() - 1);
        }
        // Runs in the caller's em and transaction; exceptions propagate to select(filter), whose
        // catch handles them.
        return em.createQuery(sql, JournalJoin.class).getResultList();
    }
    //Запрос count для талонов 1Extra
    private <T> TypedQuery<T> createQueryFilterForTalon1Extra(EntityManager em, ResultSetFilterInfo filter, Class<T> typeResult) {
		// Generic in the result type so the caller can ask for Long; the joins are written as
		// where conditions, so only talons having both a recipient row and an extra row are
		// counted, each talon–recipient–extra combination once.
		return em.createQuery("select count(*) from FcErsTalon1 d, FcRecipient w, FcErsTalon1Extra e where w.idTalon1 = d.id "
				+ "and d.id = e.idTalon1 " 
      		+ createWhereClauseErs(filter), typeResult);
	}
    //Метод для смены фильтров под использование в запросах в таблице FcErsTalon1Extra
    private ResultSetFilterInfo swapFilterForTalon1Extra(ResultSetFilterInfo filter) {
    	// Returns null when there is nothing to translate, so callers hand null on to the where
    	// builders. The new ResultSetFilterInfo gets only the filter list: sorts, limit and offset
    	// of the original are not copied.
    	if (filter != null && filter.getFilters() != null) {
    		ResultSetFilterInfo result = new ResultSetFilterInfo();
    		List<FilterInfo> newFilters = new ArrayList<>();
    		for (FilterInfo filterInfo : filter.getFilters()) {
    			System.out.println(filterInfo.getColumnName());
    			System.out.println(filterInfo.getValue());
    			// Talon number filters are rebuilt with eq whatever comparison they came with;
    			// createDt keeps its comparison; talonState uses the two-argument FilterInfo
    			// constructor; any other filter object is reused unchanged, still aimed at d or w
    			// columns.
    			if (Objects.equals(filterInfo.getColumnName(),"d.talonNum")) {
    				newFilters.add(new FilterInfo("e.talonNum",filterInfo.getValue(),ComparisonEnum.eq));
    				System.out.println(filterInfo.getValue());
    			} else if (Objects.equals(filterInfo.getColumnName(),"d.createDt")) {
    				newFilters.add(new FilterInfo("e.createDate",filterInfo.getValue(),filterInfo.getComparison()));
    			} else if (Objects.equals(filterInfo.getColumnName(),"d.talonState")) {
    				newFilters.add(new FilterInfo("e.idTalonState",filterInfo.getValue()));
    			} else newFilters.add(filterInfo);
    		}
    		result.setFilters(newFilters);
    		return result;
    	}
    	return null;
    }
	
	/**
	 * Возврат списка объектов указанного реестра
	 * @param code - код реестра 
	 * @return возврат списка объектов реестра
	 */
	public List<JournalJoin> selectByReestrId(Integer code) {
		// Loads the rows already placed in registry code: each table query binds code to :code
		// against d.idReestr, and the 1Extra block comes from the extra rows carrying that
		// registry id, cloned from their Talon1 rows.
		EntityManager em = null;
		List<JournalJoin> fcJournalData = null;
		List<JournalJoin> fcJournalData2 = null;
		List<JournalJoin> fcJournalData31 = null;
		List<JournalJoin> fcJournalData32 = null;
		try{
     		Logger.log(location, "загрузка талонов");
            em = Connection.getEntityManager();
            em.getTransaction().begin();
            //SQL запрос на выборку из 1 таблицы
            fcJournalData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
            		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
            		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where d.idReestr = :code", JournalJoin.class)
            		.setParameter("code", code).getResultList();
            //поиск 1Extra
            List<JournalJoin> fcJournalDataExtra = createTalon1ExtraAndAddInTicketsByIdReestr(code, em);
            //SQL запрос на выборку из 2 таблицы
            fcJournalData2 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.birthDt, d.childrenCount, d.deathReason, "
            		+ "d.idMkb10, d.registrDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, w.concealmentDocsFlag, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon2, "
            		+ "d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon2 d inner join FcRecipient w on w.idTalon2 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where d.idReestr = :code", JournalJoin.class)
            		.setParameter("code", code).getResultList();
            //SQL запрос на выборку из 31 таблицы
            fcJournalData31 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon31 d inner join FcRecipient w on w.idTalon31 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where d.idReestr = :code", JournalJoin.class)
            		.setParameter("code", code).getResultList();
            //SQL запрос на выборку из 32 таблицы
            fcJournalData32 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon32 d inner join FcRecipient w on w.idTalon32 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where d.idReestr = :code", JournalJoin.class)
            		.setParameter("code", code).getResultList();
            //соединяем объединения 
            fcJournalData.addAll(fcJournalDataExtra);
            // Concatenation order matches select(): Talon1, 1Extra, 2, 31, 32, each block in
            // database order.
            fcJournalData.addAll(fcJournalData2);
            fcJournalData.addAll(fcJournalData31);
            fcJournalData.addAll(fcJournalData32);
            //логирование размера итоговой таблицы
            Logger.log(location,"размер"+fcJournalData.size());
            em.getTransaction().commit();
            em.close();
     		Logger.log(location,MessageBundle.logfcelndatahistoryloadingend);
		} catch(Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		// Null only when the Talon1 query or anything before it failed; after a later failure the
		// partially filled list is returned.
		return fcJournalData;        	
	}
	
	/**
	 * Возврат списка объектов указанного стейта
	 * @param code - код стейта 
	 * @return возврат списка объект стейта
	 */
	public List<JournalJoin> selectByTalonState(Integer code, Date filterDate) {
		// Selects talons in state code created strictly before filterDate that are not yet in any
		// registry (idReestr is null), across the four tables plus the 1Extra rows found by
		// getListTalon1ExtraForReesstr. With filterDate at today's midnight, a talon created today
		// is left out.
		EntityManager em = null;
		List<JournalJoin> fcJournalData = null;
		List<JournalJoin> fcJournalData2 = null;
		List<JournalJoin> fcJournalData31 = null;
		List<JournalJoin> fcJournalData32 = null;
		try{
     		Logger.log(location, "загрузка талонов");
            em = Connection.getEntityManager();
            // The four table queries share this transaction with the 1Extra lookup, which needs
            // this em open until the commit.
            em.getTransaction().begin();
            //запрос выборки объединения из 1 таблицы
            fcJournalData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
            		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
            		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where "
            					+ "d.talonState = :code and d.createDt < :fDate and d.idReestr is null", JournalJoin.class)
            		.setParameter("code", code)
            		.setParameter("fDate", filterDate).getResultList();
            //поиск объединения 1Extra
            List<JournalJoin> fcJournalDataExtra = getListTalon1ExtraForReesstr(code, filterDate, em);
            //запрос выборки из 2 таблицы
            fcJournalData2 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.birthDt, d.childrenCount, d.deathReason, "
            		+ "d.idMkb10, d.registrDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, w.concealmentDocsFlag, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon2, "
            		+ "d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon2 d inner join FcRecipient w on w.idTalon2 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where "
            					+ "d.talonState = :code and d.createDt < :fDate and d.idReestr is null", JournalJoin.class)
            		.setParameter("code", code)
            		.setParameter("fDate", filterDate).getResultList();
            //запрос выборки из 31 таблицы
            fcJournalData31 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon31 d inner join FcRecipient w on w.idTalon31 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where "
            					+ "d.talonState = :code and d.createDt < :fDate and d.idReestr is null", JournalJoin.class)
            		.setParameter("code", code)
            		.setParameter("fDate", filterDate).getResultList();
            //запрос выборки из 32 таблицы
            fcJournalData32 = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
            		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
            		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
            		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
            		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
            		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
            		+ "from FcErsTalon32 d inner join FcRecipient w on w.idTalon32 = d.id "
            		+ "left join FcErsReestr r on r.id = d.idReestr where "
            					+ "d.talonState = :code and d.createDt < :fDate and d.idReestr is null", JournalJoin.class)
            		.setParameter("code", code)
            		.setParameter("fDate", filterDate).getResultList();
            //соединяем выборки в итоговую таблицу
            fcJournalData.addAll(fcJournalDataExtra);
            fcJournalData.addAll(fcJournalData2);
            fcJournalData.addAll(fcJournalData31);
            fcJournalData.addAll(fcJournalData32);
            Logger.log(location,"размер"+fcJournalData.size());
            em.getTransaction().commit();
            em.close();
     		Logger.log(location,MessageBundle.logfcelndatahistoryloadingend);
		} catch(Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return fcJournalData;        	
	}

	@Override
	public Object merge(Object row) {
		// Saves row in its own transaction. Success returns the managed instance from em.merge,
		// detached once the em closes; failure returns the argument as passed, so the error shows
		// only through the log and Logger.showError.
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// em.merge copies state onto a managed instance and returns that instance; the
			// argument itself stays unmanaged.
			row = em.merge(row);
			em.getTransaction().commit();
			em.close();
			return row;
		} 
		catch(Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		// Removes row in its own transaction; failures are reported through Logger.showError, not
		// rethrown.
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance and throws IllegalArgumentException for a
			// detached one, so the row is merged first and the returned copy is removed.
			row = em.merge(row);
			em.remove(row);
			em.getTransaction().commit();
			em.close();
		}
		catch(Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			else if (em!=null) {em.close();}
		}		
	}

    /**
     * Reads one Talon1 row by its id in its own transaction. getSingleResult throws
     * NoResultException for no row and NonUniqueResultException for several, e.g. two recipient
     * rows for one talon; both land in the catch and null is returned, with a log entry but no
     * showError.
     */
    public JournalJoin findByIdTalon1(Integer code) {
        EntityManager em = null;
        JournalJoin fcCheckData = null;
        try{
	        Logger.log(location,MessageBundle.logfcerscheckloading);
	        em = Connection.getEntityManager();
	        em.getTransaction().begin();
	        //SQL запрос для одной записи 1 таблицы
	        fcCheckData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
	        		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
	        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
	        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
	        		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
	        		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
	        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
	        		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
	        		+ "left join FcErsReestr r on r.id = d.idReestr where d.id = :code", JournalJoin.class).setParameter("code", code)
	        			.getSingleResult();
	        em.getTransaction().commit();
	        em.close();
	        Logger.log(location,MessageBundle.logfcerscheckloadingend);
	        return fcCheckData;
        } catch(Exception e) {
        	Logger.log(location,MessageBundle.logfcerscheckloadingfail+e.getMessage());
        	e.printStackTrace();
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
        }
        return null;
    }
    
    /**
     * Same query run in the caller's em and transaction, with no catch: a missing or duplicate row
     * throws instead of returning null, and the exception propagates to the caller.
     */
    public JournalJoin findByIdTalon1(Integer code, EntityManager em) {
    	return em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.registrDt, d.registrPregnTime, "
        		+ "d.pregnTime, d.prolificityFlag, d.phelpFlag, d.earlyBirthFlag, w.surname, w.name, w.patronimic, w.birthday, "
        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
        		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, d.lnNumber, d.exchangeCardDate, "
        		+ "d.exchangeCardNumber, w.idTalon1, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
        		+ "from FcErsTalon1 d inner join FcRecipient w on w.idTalon1 = d.id "
        		+ "left join FcErsReestr r on r.id = d.idReestr where d.id = :code", JournalJoin.class).setParameter("code", code)
        			.getSingleResult();
    }
    
    //Повторный поиск записи для объекта 1Extra
    public JournalJoin findByIdTalon1Extra(Integer idTalon1) {
    	// Uses two EntityManagers in turn: findByIdTalon1 opens and closes its own, then a second
    	// one looks up the extra row. Returns null if the Talon1 row is missing (the null reaches
    	// getIdTalon and the exception is caught), if no extra row exists, or on any other
    	// failure.
    	JournalJoin ticket1 = findByIdTalon1(idTalon1);
    	EntityManager em = null;
    	try {
    		em = Connection.getEntityManager();
            em.getTransaction().begin();
            JournalJoin ticket1Extra = createTalon1ExtraInFormatJournalJoin(ticket1, em);
            em.getTransaction().commit();
            em.close();
            return ticket1Extra;
    	}
    	catch(Exception e){
    		Logger.log(location,e.getMessage());
    		e.printStackTrace();
    		if ((em!=null) && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
    	}
    	return null;
    }

    /**
     * Same pattern as findByIdTalon1 for FcErsTalon2, whose select list carries the birth and
     * death fields and concealmentDocsFlag; null when no single row matches.
     */
    public JournalJoin findByIdTalon2(Integer code) {
        EntityManager em = null;
        JournalJoin fcCheckData = null;
        try{
	        Logger.log(location,MessageBundle.logfcerscheckloading);
	        em = Connection.getEntityManager();
	        em.getTransaction().begin();
	        //SQL запрос для одной записи из 2 таблицы
	        fcCheckData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, d.birthDt, d.childrenCount, d.deathReason, "
	        		+ "d.idMkb10, d.registrDt, w.surname, w.name, w.patronimic, w.birthday, "
	        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
	        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
	        		+ "w.idDictdocUlType, w.concealmentDocsFlag, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon2, "
	        		+ "d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
	        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
	        		+ "from FcErsTalon2 d inner join FcRecipient w on w.idTalon2 = d.id "
	        		+ "left join FcErsReestr r on r.id = d.idReestr where d.id = :code", JournalJoin.class).setParameter("code", code)
	        			.getSingleResult();
	        em.getTransaction().commit();
	        em.close();
	        Logger.log(location,MessageBundle.logfcerscheckloadingend);
	        return fcCheckData;
        } catch(Exception e) {
        	Logger.log(location,MessageBundle.logfcerscheckloadingfail+e.getMessage());
        	e.printStackTrace();
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
        }
        return null;
    }

    /**
     * FcErsTalon31 version; the select list carries both w.idTalon31 and w.idTalon32, the same
     * constructor shape as findByIdTalon32.
     */
    public JournalJoin findByIdTalon31(Integer code) {
        EntityManager em = null;
        JournalJoin fcCheckData = null;
        try{
	        Logger.log(location,MessageBundle.logfcerscheckloading);
	        em = Connection.getEntityManager();
	        em.getTransaction().begin();
	        //SQL запрос для одной записи из 31 таблицы
	        fcCheckData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
	        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
	        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
	        		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
	        		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
	        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
	        		+ "from FcErsTalon31 d inner join FcRecipient w on w.idTalon31 = d.id "
	        		+ "left join FcErsReestr r on r.id = d.idReestr where d.id = :code", JournalJoin.class).setParameter("code", code)
	        			.getSingleResult();
	        em.getTransaction().commit();
	        em.close();
	        Logger.log(location,MessageBundle.logfcerscheckloadingend);
	        return fcCheckData;
        } catch(Exception e) {
        	Logger.log(location,MessageBundle.logfcerscheckloadingfail+e.getMessage());
        	e.printStackTrace();
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
        }
        return null;
    }

    /**
     * FcErsTalon32 version of the same lookup; differs from findByIdTalon31 only in the table and
     * join column.
     */
    public JournalJoin findByIdTalon32(Integer code) {
        EntityManager em = null;
        JournalJoin fcCheckData = null;
        try{
	        Logger.log(location,MessageBundle.logfcerscheckloading);
	        em = Connection.getEntityManager();
	        em.getTransaction().begin();
	        //SQL запрос для одной записи из 32 таблицы
	        fcCheckData = em.createQuery("select new JournalJoin(d.talonState, d.talonNum, d.ersNum, d.idServiceType, d.createDt, w.surname, w.name, w.patronimic, w.birthday, "
	        		+ "w.snils, w.concealmentSnilsReson, w.polisOmsNum, w.polisOmsBeginDt, w.concealmentPolisReson, w.recipientAddress, "
	        		+ "w.concealmentAddressReson, w.docSerUl, w.docNumUl, w.docDtUl, w.docOrganUl, w.concealmentdocUlReson, "
	        		+ "w.idDictdocUlType, d.id, w.id, d.doctorSignature, d.doctorSignatureid, d.changeDt, d.ersNumber, d.requestId, w.idTalon31, "
	        		+ "w.idTalon32, d.lpuInn, d.lpuName, d.lpuOgrn, d.lpuKpp, d.contractNum, d.contractType, "
	        		+ "d.contractDt, w.confirmFlag, d.idReestr, r.num, r.dtCreate) "
	        		+ "from FcErsTalon32 d inner join FcRecipient w on w.idTalon32 = d.id "
	        		+ "left join FcErsReestr r on r.id = d.idReestr where d.id = :code", JournalJoin.class).setParameter("code", code)
	        			.getSingleResult();
	        em.getTransaction().commit();
	        em.close();
	        Logger.log(location,MessageBundle.logfcerscheckloadingend);
	        return fcCheckData;
        } catch(Exception e) {
        	Logger.log(location,MessageBundle.logfcerscheckloadingfail+e.getMessage());
        	e.printStackTrace();
			if ((em!=null)&&em.isOpen()&&em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
        }
        return null;
    }


	@Override
	protected Class<JournalJoin> getClazz() {
		// Row type for the base class, also used for the typed queries in select(filter).
		return JournalJoin.class;
	}


	@Override
	protected Map<String, String> getNamedQueryMap() {
		// Exposes the static alias map; the same map instance is returned on every call, so a
		// change to it would reach every DAO instance.
		return namedQuery;
	}
	
	
	/**
	 * Builds the unfiltered 1Extra block for select(): an absent em gives an empty list; otherwise
	 * each FcErsTalon1Extra row from findListByEqualsTalon1AndRecepient becomes a clone of its
	 * parent Talon1 row, in the DAO's order. Both return paths give the same, possibly empty,
	 * list.
	 */
	private List<JournalJoin> selectTalon1Extra(EntityManager em){
		List<JournalJoin> results = new ArrayList<>();
		if (em == null) return results;
		FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
		List<FcErsTalon1Extra> tickets = dao.findListByEqualsTalon1AndRecepient(em);
		if (tickets!=null && !tickets.isEmpty()) {
			for (FcErsTalon1Extra ticket1Extra : tickets) {
				//Создание объекта объединения через поиск талона из поля объекта 1Extra
				JournalJoin ticket1 = findByIdTalon1(ticket1Extra.getIdTalon1(), em);
				//Проверка на null на всякий
				if (ticket1!=null) {
					//Смена необходимых данных из таблицы 1Extra в запись объединения
					results.add(createTalon1ExtraWithDataFromTalon1(ticket1, ticket1Extra));
				}
			}
		return results;
		}	
	return results;
	}
    
    
    //Создание записи объединения для 1Extra и добавление её в список
    private void createTalon1ExtraAndAddInTickets(JournalJoin ticket1, List<JournalJoin> tickets, EntityManager em) {
    	// Appends at most one 1Extra row to tickets in place; it does nothing for a null ticket, a
    	// ticket without idTalon or a null list, and adds nothing when no extra row exists.
    	if (ticket1 == null || ticket1.getIdTalon()==null || tickets==null) return;
    	JournalJoin result = createTalon1ExtraInFormatJournalJoin(ticket1, em);
    	if (result!=null) tickets.add(result);
    }
    
    //Создание записи объединения для 1Extra и вернуть список добавленных записей объединения
    private List<JournalJoin> createTalon1ExtraAndAddInTicketsByIdReestr(Integer reestrId, EntityManager em) {
    	// Returns null, not an empty list, when reestrId or em is null.
    	if (reestrId==null || em==null) return null;
    	return createTalon1ExtraInFormatJournalJoinByIdReestr(reestrId, em);
    }
    //Add Talon1Extra when finding by data and state
    private List<JournalJoin> getListTalon1ExtraForReesstr(Integer talonState, Date filterDate, EntityManager em) {
    	// Returns null, not an empty list, when any argument is null; otherwise the matching extra
    	// rows as journal rows.
    	if (talonState==null || filterDate==null || em==null) return null;
    	return createListTalon1ExtraFormatJournalJoinForReesstr(talonState, filterDate, em);
    }
    
    private List<JournalJoin> createListTalon1ExtraFormatJournalJoinForReesstr(Integer talonState, Date filterDate, EntityManager em) {
    	// Same loop as selectTalon1Extra over extra rows chosen by state, date and registry; the
    	// DAO result is used without a null check, so it is expected to be a list, possibly empty.
    	FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
    	//Поиск записей 1Extra по стейту и дате создания, ещё не включённых в реестр
    	List<FcErsTalon1Extra> tickets = dao.findListByIdTalonStateAndCreateDateLessFilterDateAndIdReestrIsNull(talonState, filterDate, em);
    	List<JournalJoin> results = new ArrayList<>();
    	if (!tickets.isEmpty()) {
    		for (FcErsTalon1Extra ticket1Extra : tickets) {
				//Создание объекта объединения через поиск талона из поля объекта 1Extra
				JournalJoin ticket1 = findByIdTalon1(ticket1Extra.getIdTalon1(), em);
				//Проверка на null на всякий
				if (ticket1!=null) {
					//Смена необходимых данных из таблицы 1Extra в запись объединения
					results.add(createTalon1ExtraWithDataFromTalon1(ticket1, ticket1Extra));
				}
			}
		return results;
		}	
	return results;
    }
    
    private List<JournalJoin> createTalon1ExtraInFormatJournalJoinByIdReestr(Integer reestrId, EntityManager em) {
    	// Same loop over the extra rows of one registry; here too the DAO result is expected to be
    	// non-null, with an empty list meaning no match.
    	FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
    	//Поиск записи 1Extra с указанным идентификатором реестра
    	List<FcErsTalon1Extra> tickets = dao.findListByIdReestr(reestrId, em);
    	List<JournalJoin> results = new ArrayList<>();
    	if (!tickets.isEmpty()) {
			for (FcErsTalon1Extra ticket1Extra : tickets) {
				//Создание объекта объединения через поиск талона из поля объекта 1Extra
				JournalJoin ticket1 = findByIdTalon1(ticket1Extra.getIdTalon1(), em);
				//Проверка на null на всякий почти
				if (ticket1!=null) {
					//Смена необходимых данных из таблицы 1Extra в запись объединения
					results.add(createTalon1ExtraWithDataFromTalon1(ticket1, ticket1Extra));
				}
			}
		return results;
		}
	return results;
    }
    
    //Создание записи объединения из записи из таблицы 1Extra
    private JournalJoin createTalon1ExtraInFormatJournalJoin(JournalJoin ticket1, EntityManager em){
    	// Precondition: ticket1 is non-null, since its idTalon is read at once. Returns null when
    	// findByTalonId finds no extra row for that talon.
    	FcErsTalon1ExtraDAO dao = new FcErsTalon1ExtraDAO();
    	//Поиск записи 1Extra с указанным идентификатором талона
    	FcErsTalon1Extra result = dao.findByTalonId(ticket1.getIdTalon(), em);
    	if (result!=null) return createTalon1ExtraWithDataFromTalon1(ticket1, result);
		return null;
    }
    
    //Добавление данных из объекта 1Extra в готовую JournalJoin
    private JournalJoin createTalon1ExtraWithDataFromTalon1(JournalJoin ticket1, FcErsTalon1Extra ticket1Extra) {
    	// The clone keeps every field of the Talon1 row not overwritten below, including recipient
    	// data, lpu and contract fields and the registry fields from d.idReestr, r.num and
    	// r.dtCreate.
    	JournalJoin newTicket1Extra = CloneUtils.clone(ticket1, JournalJoin.class);
    	newTicket1Extra.setTalonState(ticket1Extra.getIdTalonState());
    	newTicket1Extra.setCreateDt(ticket1Extra.getCreateDate());
    	// talonNum is always the MessageBundle.talonLabel1Extra text, not a number from the extra
    	// row, so every cloned 1Extra row shows the same label.
    	newTicket1Extra.setTalonNum(MessageBundle.talonLabel1Extra);
    	newTicket1Extra.setRequestIdTalon(ticket1Extra.getRequestId());
    	newTicket1Extra.setDoctorSignature(ticket1Extra.getDoctorSignature());
    	newTicket1Extra.setDoctorSignatureid(ticket1Extra.getDoctorSignatureId());
    	newTicket1Extra.setIdServiceType(ticket1Extra.getIdDictServiceType());
    	// changeDt is set to the moment the row is built, so each reload gives 1Extra rows a fresh
    	// changeDt and a changeDt sort places them by load time, not by a stored change time.
    	newTicket1Extra.setChangeDt(new java.util.Date());
    	return newTicket1Extra;
    }
    
    public JournalJoin createNewTalon1ExtraWithDataFromTalon1(JournalJoin ticket1) {
    	// Builds an unsaved 1Extra-style row from a Talon1 row without touching the database;
    	// unlike createTalon1ExtraWithDataFromTalon1 it leaves requestId and the doctor signature
    	// fields as they were on the Talon1 row.
    	JournalJoin newTicket1Extra = CloneUtils.clone(ticket1, JournalJoin.class);
    	//Id нового стейта
    	newTicket1Extra.setTalonState(10);
    	// Zeroes hours, minutes and seconds only: a call at 14:23:45.5 gives today at 00:00:00.5,
    	// since the fractional second is kept.
    	LocalDateTime date = LocalDateTime.now().withHour(0).withMinute(0).withSecond(0);
    	// Timestamp.valueOf reads the local date-time in the JVM default time zone; Timestamp is a
    	// Date subclass, so it fits setCreateDt directly.
    	Date newDate = Timestamp.valueOf(date);
    	newTicket1Extra.setCreateDt(newDate);
    	newTicket1Extra.setTalonNum(MessageBundle.talonLabel1Extra);
    	//Id сервиса
    	newTicket1Extra.setIdServiceType(5);
    	newTicket1Extra.setChangeDt(new java.util.Date());
    	return newTicket1Extra;
    }

    
}
