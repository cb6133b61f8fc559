/*
 * Each select takes its own entity manager from Connection and logs the row count. On any failure
 * it logs and shows the error, rolling back and closing only when the transaction is still active.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictYears;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

/**
 * Reads the DictYears table into the register card's Model. merge and delete are no-ops.
 */
public class DictYearsDAO extends EntityDAO {
	
	private String location = DictYearsDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		
		try {
			Logger.log(location, MessageBundle.logmkb10loading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
				List<DictYears> fcLnData = em.createQuery("select d from DictYears d ", DictYears.class).getResultList();
				Logger.log(location, MessageBundle.logmkb10size + fcLnData.size() + MessageBundle.logrecords);
				// Model is set before commit, so a failure at commit still leaves the new list in
				// Model.
				Model.setDictYears(fcLnData);
			em.getTransaction().commit();
			em.close();
		
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logmkb10loadingfault + e.getMessage());
				e.printStackTrace();
				Logger.showError(MessageBundle.logmkb10loadingfault + e.getMessage());
				// A failure while no transaction is active, such as one thrown by getEntityManager
				// or begin, skips this block, so nothing is rolled back.
				if (em != null && em.isOpen() && em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
				
			}
		}

	@Override
	public Object merge(Object row) {
		return null;
	}

	@Override
	public void delete(Object row) {
		
	}

}
