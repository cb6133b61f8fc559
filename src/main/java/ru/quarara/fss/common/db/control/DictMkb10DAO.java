/*
 * Reads DictMkb10 rows: the no-argument select sorts them and publishes the list into Model, and
 * findByCode fetches one row by exact code in its own transaction.
 */
package ru.quarara.fss.common.db.control;

import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.db.model.DictMkb10;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortDirection;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class DictMkb10DAO extends BaseEntityDAO<DictMkb10> {
	@Override
	public void select() {
		// Параметры фильтра
		ResultSetFilterInfo filter = new ResultSetFilterInfo();
		// Параметры сортировки 
		filter.setSorts(Arrays.asList(new SortInfo("classNumber", SortDirection.ASC), 
													 new SortInfo("blockNumber", SortDirection.ASC), 
													 new SortInfo("code", SortDirection.ASC)));
		
		// Rows are sorted by class number, then block number, then code; the list goes to Model
		// instead of being returned.
		Model.setDictMkb10(select(filter)); 
	}

	@Override
	public Object merge(Object row) {
		//TODO: не реализуем
		return null;
	}

	@Override
	public void delete(Object row) {
		//TODO: не реализуем
	}

	/**
	 * Exact code match. Both a missing row and an error give null.
	 */
	public DictMkb10 findByCode(String code) {
		EntityManager em = null;
		DictMkb10 result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictMkb10> resultlist = em.createQuery("select d from DictMkb10 d where d.code = :code", DictMkb10.class)
					.setParameter("code", code).getResultList();
			// If the code occurs more than once only the first match is kept; an empty list gives
			// null.
			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Errors are only printed, not shown, so a failed lookup looks the same to the caller
			// as a missing code.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return result;
	}

	@Override
	protected Class<DictMkb10> getClazz() {
		return DictMkb10.class;
	}
}
