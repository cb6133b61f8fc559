/*
 * Persistence for DictContractor on top of BaseEntityDAO. It fills in the merge and delete hooks
 * left empty there and adds lookup by id. Each runs in its own transaction on the shared manager
 * from Connection, which is closed on success.
 */
package ru.quarara.fss.common.db.control;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.DictContractor;

/**
 * Dao for {@link ru.quarara.fss.common.db.model.DictContractor}
 *
 */
public class DictContractorDAO extends BaseEntityDAO<DictContractor>{

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try{
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// Before saving, a null isSanatorium is defaulted to 0, and isLpu is always forced to
			// 0, overwriting any value the caller set.
			if(((DictContractor)row).getIsSanatorium()==null) ((DictContractor)row).setIsSanatorium(0);
			((DictContractor)row).setIsLpu(0);
			row = em.merge((DictContractor)row);
			em.getTransaction().commit();
			em.close();
			// Returns the managed copy produced by em.merge.
			return row;
		}
		catch (Exception ex){
			ex.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + ex.getMessage());
			if(em!=null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			    em.close();
			}
			// row is the argument with the defaults applied, unless em.merge had already succeeded
			// before the failure, in which case it is the merged copy.
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try{
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only managed instances, so the row is merged first to attach it to
			// this manager.
			row = em.merge((DictContractor) row);
			em.remove((DictContractor)row);
			em.getTransaction().commit();
			em.close();
		}
		catch (Exception ex){
			ex.printStackTrace();
			Logger.showError(MessageBundle.errdatadeletion + ex.getMessage());
			if(em!=null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			    em.close();
			}
		}
	}

	public DictContractor findById(Integer id) {
		EntityManager em = null;
		DictContractor result = null;
		try{
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			List<DictContractor> resultlist = em.createQuery("select d from DictContractor d where d.id = :id", DictContractor.class)
					.setParameter("id", id).getResultList();
			// Takes the first match or null. Unlike the other methods, a failure here only prints
			// the stack trace and shows no error message.
			result = (resultlist == null) || (resultlist.size() == 0) ? null : resultlist.get(0);
			em.getTransaction().commit();
			em.close();
		}
		catch (Exception ex){
			ex.printStackTrace();
			if(em!=null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			    em.close();
			}
		}
		return result;
	}

	@Override
	protected Class<DictContractor> getClazz() {
		return DictContractor.class;
	}
}
