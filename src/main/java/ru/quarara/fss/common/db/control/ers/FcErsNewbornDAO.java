/*
 * Reads and writes FcErsNewborn rows through JPA, each method getting a manager from Connection
 * and running one transaction that it commits, with a rollback in the catch block when that
 * transaction is still active. select loads all rows and logs their count, and findById returns
 * those linked to one idTalon2 value. merge saves one row and returns the managed copy. delete
 * merges the row into the new manager before removing it, because remove needs a managed instance.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsNewborn;

public class FcErsNewbornDAO extends EntityDAO{
	
	private String location = FcErsNewbornDAO.class.getName();
	
	@Override
	public void select(){
		EntityManager em=null;
		List<FcErsNewborn> fcNewborn1Data=null;
		try {		
			Logger.log(location, "загрузка талонов");
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// Loads every row with no filter or ordering; the list is used only for the logged
			// count.
			fcNewborn1Data=em.createQuery("select d from FcErsNewborn d", FcErsNewborn.class).getResultList();
			Logger.log(location, "размер"+fcNewborn1Data.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcelndatahistoryloadingend);
			} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	@Override
	public Object merge(Object row){
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// merge returns the managed copy, which replaces row and is what the caller gets back
			// on success.
			row=em.merge((FcErsNewborn)row);
			em.getTransaction().commit();
			em.close();
			return row;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
			// If only the commit or close failed, row already holds the merged copy; otherwise it
			// is the caller's object.
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// A detached row cannot be passed to remove, so it is merged first and the managed
			// copy is removed in the same transaction.
			row=em.merge((FcErsNewborn)row);
			em.remove((FcErsNewborn)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}else if(em!=null){
				// Closes the manager even when no transaction is active; a null manager here
				// is skipped.
				em.close();
			}
		}
	}
	
	/**
	 * Returns every FcErsNewborn whose idTalon2 equals code, as an empty list when none match and
	 * as null when any step fails, so callers must check for both. A null code matches no row,
	 * because an SQL equality test against null is never true.
	 */
	public List<FcErsNewborn> findById(Integer code){
		EntityManager em=null;
		List<FcErsNewborn> result=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			result=em.createQuery("select d from FcErsNewborn d where idTalon2 = :code", FcErsNewborn.class).setParameter("code",code).getResultList();
			em.getTransaction().commit();
			em.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
			return null;
		}

	}
}
