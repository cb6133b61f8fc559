/*
 * Loads the full DictMkb10Ers table in one transaction and stores it in the data-history card
 * Model through setDictMkb10, logging the start, the row count and the end. On failure it logs and
 * shows the error and rolls back an active transaction. merge returns null and delete does
 * nothing.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictMkb10Ers;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictMkb10ErsDAO extends EntityDAO {
	private String location = DictMkb10ErsDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logmkb10loading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Rows are sorted by class number, then block number, then code, and the Model
			// receives them in that order.
			List<DictMkb10Ers> fcLnData = em.createQuery("select d from DictMkb10Ers d order by class_number, block_number, code", DictMkb10Ers.class).getResultList();
			Logger.log(location, MessageBundle.logmkb10size + fcLnData.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			Model.setDictMkb10(fcLnData);
			// Logged only after the Model has been set, so a missing end message in the log marks
			// a load that did not finish.
			Logger.log(location, MessageBundle.logmkb10loadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logmkb10loadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logmkb10loadingfault+ e.getMessage());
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
