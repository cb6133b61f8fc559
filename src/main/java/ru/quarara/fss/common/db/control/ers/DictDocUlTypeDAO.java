/*
 * Reads, saves and deletes DictDocUlType rows, each method opening its own EntityManager and
 * wrapping its work in a single transaction. select() loads the whole table ordered by id into the
 * data-history card Model, while select(where) returns a filtered list to the caller instead.
 * merge and delete write one row and, on failure, show an error after rolling back an active
 * transaction.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.DictDocUlType;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class DictDocUlTypeDAO extends EntityDAO {

	@Override
	public void select() {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictDocUlType> fcLnData = em.createQuery("select d from DictDocUlType d order by d.id", DictDocUlType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// The Model is set only after commit and close succeed, so a failed load never reaches
			// this setter.
			Model.setDictDocUlType(fcLnData);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	// where is a JPQL fragment appended to the query as is
	public List<DictDocUlType> select(String where) {
		EntityManager em = null;
		// Initialised to an empty list so the failure path returns an empty list, not null.
		List<DictDocUlType> data = new ArrayList<>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The fixed 1=1 lets the fragment start with and, e.g. where = "and d.id > 5" builds
			// ... where 1=1 and d.id > 5 order by d.id.
			data = em.createQuery("select d from DictDocUlType d where 1=1 " + where + " order by d.id", DictDocUlType.class).getResultList();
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

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// merge returns the managed instance holding the stored state; row is reassigned so
			// the caller receives it, and on failure row is whatever it held when the exception
			// was thrown.
			row = em.merge((DictDocUlType) row);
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
			// remove accepts only managed entities, so the detached row is merged into this
			// EntityManager first.
			row = em.merge((DictDocUlType) row);
			em.remove((DictDocUlType) row);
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

}
