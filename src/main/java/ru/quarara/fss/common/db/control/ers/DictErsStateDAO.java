/*
 * Loads the whole DictErsState table with JPA and stores it in the data-history card Model,
 * following the same open, begin, query, commit, close sequence; any exception is logged, printed,
 * shown and rolled back.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictErsState;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictErsStateDAO extends EntityDAO {
	/**
	 * Class name, used as the source tag for every Logger call here.
	 */
	private String location = DictErsStateDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfcersstateloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictErsState> fcErsStateData = em.createQuery("select d from DictErsState d ", DictErsState.class).getResultList();
			Logger.log(location, MessageBundle.logfcersstatesize + fcErsStateData.size() + MessageBundle.logrecords);
			// Set before commit, so an exception from the Model setter still lands in the catch
			// block and triggers the rollback.
			Model.setDictErsState(fcErsStateData);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersstateloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logfcersstateloadingfail + e.getMessage());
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
