/*
 * Maintains DictErsDoctors rows and looks up a doctor's role by short name, each method using a
 * fresh EntityManager and one transaction. select() loads all doctors sorted by short name into
 * the data-history card Model; merge saves a row and returns the managed copy; delete merges and
 * then removes. selectRoleByName queries with a bound parameter and returns a plain string rather
 * than the entity.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictErsDoctors;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictErsDoctorsDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictErsDoctors> fcLnData = em.createQuery("select d from DictErsDoctors d order by d.doctorShortName", DictErsDoctors.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// The Model is updated only after a successful commit and close; on failure the setter
			// is not reached.
			Model.setDictErsDoctors(fcLnData);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The managed copy returned by merge replaces row, so the caller gets the instance the
			// EntityManager stored.
			row = em.merge((DictErsDoctors) row);
			em.getTransaction().commit();
			em.close();
			return row;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Merging first turns a detached row into a managed one, which remove requires.
			row = em.merge((DictErsDoctors) row);
			em.remove((DictErsDoctors) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	// role is returned only when exactly one doctor has the given short name
	public String selectRoleByName(String name) {
		// This initial value is also what a failed query returns.
		String result = "";
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictErsDoctors> fcLnData = em.createQuery("select d from DictErsDoctors d where d.doctorShortName = :name order by d.doctorShortName", DictErsDoctors.class).setParameter("name", name).getResultList();
			em.getTransaction().commit();
			em.close();
			// For example, two doctors sharing the short name give size 2, so result keeps its
			// initial value.
			if (fcLnData != null && fcLnData.size() == 1) {
				result = fcLnData.get(0).getDoctorRoleShort();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			return result;
		}
	}	

}
