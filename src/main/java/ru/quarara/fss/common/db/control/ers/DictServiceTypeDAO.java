/*
 * Reads DictServiceType rows three ways, each in its own EntityManager and transaction: select()
 * loads the whole table into the data-history card Model, select(where) returns a filtered list,
 * and selectById returns one row. The full load logs the start, row count and end. Every failure
 * prints the stack trace, shows an error and rolls back an active transaction. merge returns null
 * and delete does nothing.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictServiceType;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictServiceTypeDAO extends EntityDAO {
	private String location = DictServiceTypeDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logservicetypeloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictServiceType> fcLnData = em.createQuery("select d from DictServiceType d order by 1", DictServiceType.class).getResultList();
			Logger.log(location, MessageBundle.logservicetypesize + fcLnData.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			Model.setDictServiceType(fcLnData);
			Logger.log(location, MessageBundle.logservicetypeloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logservicetypeloadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logservicetypeloadingfault + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	// where is a JPQL fragment appended to the query as is
	public List<DictServiceType> select(String where) {
		EntityManager em = null;
		// An empty list is the result when the query throws.
		List<DictServiceType> data = new ArrayList<>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The fragment follows where 1=1, e.g. "and d.id = 3" narrows to that id; no order by
			// is appended, so row order is left to the database.
			data = em.createQuery("select d from DictServiceType d where 1=1 " + where, DictServiceType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			return data;
		}
	}		

	public DictServiceType selectById(Integer code) {
		EntityManager em = null;
		// Pre-built so a failed lookup still returns a non-null object; getSingleResult throws
		// when no row or more than one row has the id, and that case ends up here.
		DictServiceType data = new DictServiceType();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from DictServiceType d where id = :code", DictServiceType.class).setParameter("code", code).getSingleResult();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		return data;
	}	
	
	@Override
	public Object merge(Object row) {
		return null;
	}

	@Override
	public void delete(Object row) {
		
	}

}
