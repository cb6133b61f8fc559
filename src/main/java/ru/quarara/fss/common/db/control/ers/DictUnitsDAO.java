package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictUnits;
import ru.quarara.fss.ers.parts.fcerstalon1.card.Model;

/**
 * Reads the DictUnits table into the talon card's Model. merge and delete do nothing.
 */
public class DictUnitsDAO extends EntityDAO {

	private String location = DictUnitsDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;

		try {
			Logger.log(location, MessageBundle.logmkb10loading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictUnits> fcLnData = em.createQuery("select d from DictUnits d ", DictUnits.class).getResultList();
			Logger.log(location, MessageBundle.logmkb10size + fcLnData.size() + MessageBundle.logrecords);
			Model.setDictUnits(fcLnData);
			em.getTransaction().commit();
			em.close();

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logmkb10loadingfault + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.logmkb10loadingfault + e.getMessage());
			// On failure the open transaction is rolled back and closed. A failure
			// before the transaction begins leaves em open.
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
