package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcEmployeePeriod;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * DAO for FcEmployeePeriod rows; each call opens its own EntityManager from Connection and closes
 * it before returning.
 */
public class FcEmployeePeriodDAO extends BaseEntityDAO<FcEmployeePeriod>{
	private String location = FcEmployeePeriodDAO.class.getName();
	
	@Override
	public Object merge(Object row){
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The merged managed copy replaces row, so callers get back the instance carrying the
			// generated id.
			row = em.merge((FcEmployeePeriod)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			// The manager is closed here only while its transaction is still active; otherwise it
			// stays open.
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return row;
	}
	
	@Override
	public void delete(Object row){
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so a detached row is merged into this
			// manager first.
			row = em.merge((FcEmployeePeriod)row);
			em.remove((FcEmployeePeriod)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}
			else if (em != null) {
				em.close();
			}
		}
	}
	
	/**
	 * Returns all periods stored for the given employee id; returns null if the query fails, so
	 * callers must check for null.
	 */
	public List<FcEmployeePeriod>findByEmployeeId(Integer code){
		EntityManager em = null;
		List<FcEmployeePeriod> result = null;
		try {
			
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			result = em.createQuery("select d from FcEmployeePeriod d where idEmployee = :code", FcEmployeePeriod.class)
					.setParameter("code",code)
					.getResultList();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		return result;
	}
	
	/**
	 * Sums getSkipedDays over periods whose start and end fall in the same calendar month; periods
	 * that span months add nothing. An empty list gives 0.
	 */
	public Integer getCountById(Integer code ){
		// findByEmployeeId returns null when its query fails, so the size call below depends on
		// that query succeeding.
		List<FcEmployeePeriod> periods = findByEmployeeId(code);
		Integer countDays = 0; 
		if(periods.size() > 0){
			for(FcEmployeePeriod fEP : periods){
				// Date.getMonth compares months only; a period from 5 January to 9 January of a
				// later year would still be counted.
				if(fEP.getRemotePeriodStart().getMonth() == fEP.getRemotePeriodEnd().getMonth()){
					countDays+=fEP.getSkipedDays();
				}
			}
			return countDays;
		}
		else return countDays;
	}
		
	@Override
	protected Class<FcEmployeePeriod> getClazz() {
		return FcEmployeePeriod.class;
	}
	@Override
	public void select() {
		EntityManager em = null;
		List<FcEmployeePeriod> fcLnRequestData = new ArrayList<FcEmployeePeriod>();
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			
			em.getTransaction().begin();
			fcLnRequestData = em.createQuery("select d from FcEmployeePeriod d", FcEmployeePeriod.class).getResultList();
			Logger.log(location, "размер" + fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		// Runs even after a failure, so Model receives an empty list instead of keeping stale
		// data.
		Model.setFcEmployeePeriod(fcLnRequestData);
	}
}
