package ru.quarara.fss.common.db.control;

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
			if(((DictContractor)row).getIsSanatorium()==null) ((DictContractor)row).setIsSanatorium(0);
			((DictContractor)row).setIsLpu(0);
			row = em.merge((DictContractor)row);
			em.getTransaction().commit();
			em.close();
			return row;
		}
		catch (Exception ex){
			ex.printStackTrace();
			Logger.showError(MessageBundle.errdatasaving + ex.getMessage());
			if(em!=null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
			    em.close();
			}
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try{
			em = Connection.getEntityManager();
			em.getTransaction().begin();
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

	@Override
	protected Class<DictContractor> getClazz() {
		return DictContractor.class;
	}
}
