/*
 * Loads every DictReestrState row with JPA and stores the list in the talon-registry card Model,
 * the same Model the months dictionary fills. Each call opens, uses and closes its own
 * EntityManager; on failure the error is logged, shown and any active transaction rolled back.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictReestrState;
import ru.quarara.fss.ers.parts.fcerstalonreestr.card.Model;

public class DictReestrStateDAO extends EntityDAO {
	private String location = DictReestrStateDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			// The start message is a literal string; the count and failure messages below come
			// from MessageBundle.
			Logger.log(location, "load Dictionary of Reestr states");
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictReestrState> fcCheckStateData = em.createQuery("select d from DictReestrState d ", DictReestrState.class).getResultList();
			Logger.log(location, MessageBundle.logfcerscheckstatesize + fcCheckStateData.size() + MessageBundle.logrecords);
			// Called before commit, so an exception here reaches the rollback in the catch block.
			Model.setDictReestrState(fcCheckStateData);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckstateloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logfcerscheckstateloadingfail + e.getMessage());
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
