/*
 * Manages FcErsReestrErrors rows through JPA and runs a database validation procedure. select and
 * selectById load rows newest checkDate first, either all of them or those of one idTalon, and
 * each replaces the list held by the data history card Model, so whichever ran last decides what
 * the card shows. merge stamps checkDate with the current time before saving, delete clears the
 * table, and validate calls ers.fers_general_validation for one id and returns its integer result.
 * Each method gets its own manager from Connection and works inside one transaction.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.ParameterMode;
import javax.persistence.StoredProcedureQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsReestrErrors;

public class FcErsReestrErrorsDAO extends EntityDAO{
	/**
	 * Source tag for every Logger.log call in this class.
	 */
	private String location = FcErsReestrErrorsDAO.class.getName();
	
	@Override
	public void select(){
		EntityManager em=null;
		try{
			Logger.log(location, MessageBundle.logfcreestrerrorsloading);
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// Sorting by checkDate descending puts the most recently checked rows first; rows with
			// equal dates come in no defined order.
			List<FcErsReestrErrors> reestrErrors = em.createQuery("select d from FcErsReestrErrors d order by checkDate desc", FcErsReestrErrors.class).getResultList();
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + reestrErrors.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			// The Model is updated only after the commit and close succeed, so a failed load
			// leaves the card's previous list in place.
			ru.quarara.fss.ers.parts.fcersdatahistory.card.Model.setFcErsReestrErrors(reestrErrors);
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
		}catch(Exception e){
			Logger.log(location,MessageBundle.logfcreestrerrorsloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}
	}
	
	public void selectById(int id){
		EntityManager em=null;
		try{
			Logger.log(location, MessageBundle.logfcreestrerrorsloading);
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// The id is bound to idTalon, so this returns one talon's errors; an id with no errors
			// gives an empty list, and that empty list replaces the Model's data.
			List<FcErsReestrErrors> reestrErrors = em.createQuery("select d from FcErsReestrErrors d where idTalon = :id order by checkDate desc", FcErsReestrErrors.class).setParameter("id", id).getResultList();
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingsize + reestrErrors.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			ru.quarara.fss.ers.parts.fcersdatahistory.card.Model.setFcErsReestrErrors(reestrErrors);
			Logger.log(location, MessageBundle.logfcreestrerrorsloadingend);
		}catch(Exception e){
			Logger.log(location,MessageBundle.logfcreestrerrorsloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloading + e.getMessage());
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
			// Every save overwrites checkDate with the current time, which moves the row to the
			// top of the select ordering. The stamp is set on the caller's object before merge, so
			// it stays changed even when the save fails.
			Date date = new Date();
			((FcErsReestrErrors)row).setCheckDate(date);
			row=em.merge((FcErsReestrErrors)row);
			em.getTransaction().commit();
			em.close();
			return row;
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				// Rollback sits in try/finally so the manager is closed even if the rollback
				// itself throws.
				try{
					em.getTransaction().rollback();
				}finally{
					em.close();
				}
			}
			// The caller gets the stamped original if the cast or merge threw, or the merged copy
			// if only the commit or close threw.
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// A bulk JPQL delete removes every FcErsReestrErrors row whatever row is passed,
			// bypassing the persistence context.
			em.createQuery("delete FcErsReestrErrors").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}
	}

	/**
	 * Returns the procedure's output for id, or 0 when a step fails before that output is read,
	 * which is the same value a successful call could return.
	 */
	public int validate(int id) {
		int result = 0;
		EntityManager em=null;
		try {
			try {		
				em=Connection.getEntityManager();
				em.getTransaction().begin();
				
				StoredProcedureQuery procedureCall = em.createStoredProcedureQuery("ers.fers_general_validation");
				
				// Parameters are positional: 1 carries the id in and 2 carries an Integer result
				// out; both must be registered before setParameter and execute.
				procedureCall.registerStoredProcedureParameter(1, Integer.class, ParameterMode.IN);
				procedureCall.registerStoredProcedureParameter(2, Integer.class, ParameterMode.OUT);
				procedureCall.setParameter(1, id);
				
				procedureCall.execute();
				// A null OUT value makes the unboxing throw a NullPointerException, so the catch
				// below rolls back and result stays 0.
				result = (Integer) procedureCall.getOutputParameterValue(2);
				
				Logger.log(location, "Результат проверки: " + result);
				
				// The commit follows reading the output; if the commit or close throws, result
				// already holds the procedure's value and that value is still returned after the
				// rollback.
				em.getTransaction().commit();
				em.close();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.showError(MessageBundle.errfcreestrerrorsloadingcommit + e.getMessage());
				if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
					em.getTransaction().rollback();
					em.close();
				}
			}
		} catch (Throwable e) {
			// any failure, including one in the error handling above, still yields the current result
		}
		return result;
	}

}
