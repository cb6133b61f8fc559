/*
 * Reads and writes FcErsGetTickets rows through JPA, each method getting a manager from Connection
 * and running one transaction that it commits. select and selectList run the same query for all
 * rows; select only logs how many came back, while selectList also returns them. merge saves one
 * row and returns the managed copy, and delete clears the whole table with a single bulk
 * statement.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsGetTickets;

public class FcErsGetTicketsDAO extends EntityDAO{
	
	private String location = FcErsGetTicketsDAO.class.getName();
	
	@Override
	public void select(){
		EntityManager em=null;
		List<FcErsGetTickets> fcTalon1Data=null;
		try {		
			Logger.log(location, "загрузка талонов");
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// No where or order by clause, so every row comes back in whatever order the database
			// yields.
			fcTalon1Data=em.createQuery("select d from FcErsGetTickets d", FcErsGetTickets.class).getResultList();
			Logger.log(location, "размер"+fcTalon1Data.size());
			em.getTransaction().commit();
			em.close();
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
	
	/**
	 * Returns null when getting the manager, beginning the transaction or running the query
	 * throws, and returns the list if the query succeeded even when the commit afterwards failed;
	 * callers must handle null apart from an empty list.
	 */
	public List<FcErsGetTickets> selectList(){
		EntityManager em=null;
		List<FcErsGetTickets> fcTalon1Data=null;
		try {		
			Logger.log(location, "загрузка талонов");
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			fcTalon1Data=em.createQuery("select d from FcErsGetTickets d", FcErsGetTickets.class).getResultList();
			Logger.log(location, "размер"+fcTalon1Data.size());
			em.getTransaction().commit();
			em.close();
			} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcelndatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}
		return fcTalon1Data;
	}
	
	@Override
	public Object merge(Object row){
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// The managed copy returned by merge replaces row, so the caller receives that
			// instance.
			row=em.merge((FcErsGetTickets)row);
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
			// On failure the caller gets the original object if the cast or merge threw, or the
			// merged copy if only the commit or close threw.
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// A JPQL bulk delete removes every FcErsGetTickets row whatever row is passed, and it
			// runs directly in the database without loading the entities or updating any
			// persistence context.
			em.createQuery("delete FcErsGetTickets").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}

	}
}
