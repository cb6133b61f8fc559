/*
 * Reads every DictContractState row through JPA inside its own transaction and hands the list to
 * the contract-journal card Model, logging the row count; failures are logged, shown to the user
 * and rolled back.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictContractState;
import ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model;

public class DictContractStateDAO extends EntityDAO {
	private String location = DictContractStateDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfcerscontractstateloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// No filter or ordering: an empty table gives an empty list, which is still logged as
			// zero and passed to the Model.
			List<DictContractState> fcContractStateData = em.createQuery("select d from DictContractState d ", DictContractState.class).getResultList();
			Logger.log(location, MessageBundle.logfcerscontractstatesize + fcContractStateData.size() + MessageBundle.logrecords);
			Model.setDictContractState(fcContractStateData);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscontractstateloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logfcerscontractstateloadingfail + e.getMessage());
			// em is null if getEntityManager threw, and rollback needs an active transaction, so
			// both are checked first.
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
