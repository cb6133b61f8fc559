/*
 * Loads the DictTalonState table for the talon card. select reads every row and hands the list to
 * the talon card Model, while selectById fetches one row by id and returns it to the caller. Each
 * call gets its own entity manager from Connection and works inside a transaction. It commits and
 * closes on success; on failure it logs, shows the error and rolls back if the transaction is
 * still active. merge and delete do nothing.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictTalonState;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

public class DictTalonStateDAO extends EntityDAO {
	
	private String location = DictTalonStateDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		
		try {
			Logger.log(location, MessageBundle.logmkb10loading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
				// The list is given to Model before commit, so Model already holds it even if the
				// commit then fails.
				List<DictTalonState> fcLnData = em.createQuery("select d from DictTalonState d ", DictTalonState.class).getResultList();
				Logger.log(location, MessageBundle.logmkb10size + fcLnData.size() + MessageBundle.logrecords);
				Model.setDictTalonState(fcLnData);
			em.getTransaction().commit();
			em.close();
		
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logmkb10loadingfault + e.getMessage());
				e.printStackTrace();
				Logger.showError(MessageBundle.logmkb10loadingfault + e.getMessage());
				if (em != null && em.isOpen() && em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
				
			}
		}
	
	public DictTalonState selectById(Integer code) {
		EntityManager em = null;
		// Starts as a blank instance rather than null. If the query throws, for example when no
		// row or more than one row has this id, the caller gets this empty object back.
		DictTalonState data = new DictTalonState();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			data = em.createQuery("select d from DictTalonState d where id = :code", DictTalonState.class)
					.setParameter("code", code).getSingleResult();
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
