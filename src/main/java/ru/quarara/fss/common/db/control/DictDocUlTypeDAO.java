package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictDocType;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * Loads the document-type dictionary into Model and saves or deletes single rows, each call in its
 * own entity manager and transaction.
 */
public class DictDocUlTypeDAO extends EntityDAO {
	@Override
	public void select() {
		EntityManager em = null;
		try {
			// Open connection
			em = Connection.getEntityManager(); // select
			em.getTransaction().begin();
			List<DictDocType> fcLnData = em.createQuery("select d from DictDocType d order by d.id",DictDocType.class).getResultList();
			em.getTransaction().commit();
			em.close();
			// Model is updated only after the manager is closed; on any failure it keeps its
			// previous list.
			Model.setDictDocUlType(fcLnData);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			// On failure an active transaction is rolled back, and the manager is
			// closed only in that case.
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	/**
	 * The where text is appended as is after "where 1=1", so it must be empty or start with "and";
	 * on failure an empty list is returned.
	 */
	public List<DictDocType> select(String where){
		EntityManager em = null;
		List<DictDocType> data = new ArrayList<DictDocType>();
		try {
			// Open connection
			em = Connection.getEntityManager(); // select
			em.getTransaction().begin();
			data = em.createQuery("select d from DictDocType d where 1=1 " + where + " order by d.id",
														DictDocType.class).getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdataloading + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
		return data;
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			// Open connection
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = em.merge((DictDocType)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			// Open connection
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The row is merged first so that remove works on a managed instance even when the
			// caller holds a detached one.
			row = em.merge((DictDocType)row);
			em.remove((DictDocType)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + e.getMessage());
			if ((em != null) && (em.isOpen()) && (em.getTransaction().isActive())) {
				// Roll back transaction if we already have transaction
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
}
