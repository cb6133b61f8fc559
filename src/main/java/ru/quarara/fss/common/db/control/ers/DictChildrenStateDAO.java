/*
 * Loads every DictChildrenState row in one transaction and hands the list to the data-history card
 * Model through setDictChildrenState. A failure is logged, printed and shown as an error, and an
 * active transaction is rolled back. merge returns null and delete is a no-op.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictChildrenState;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictChildrenStateDAO extends EntityDAO {
	private String location = DictChildrenStateDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		// Stays null if anything in the try block throws, which keeps the Model from being set
		// after a failed load.
		List<DictChildrenState> fcCheckStateData = null;
		try {
			Logger.log(location, MessageBundle.logfcerscheckstateloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			fcCheckStateData = em.createQuery("select d from DictChildrenState d ", DictChildrenState.class).getResultList();
			Logger.log(location, MessageBundle.logfcerscheckstatesize + fcCheckStateData.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckstateloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logfcerscheckstateloadingfail + e.getMessage());
			// em is null when getEntityManager threw, and the transaction is inactive once commit
			// has run, so rollback is attempted only for a load that failed mid-transaction.
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
		
		if (fcCheckStateData != null) {
			Model.setDictChildrenState(fcCheckStateData);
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
