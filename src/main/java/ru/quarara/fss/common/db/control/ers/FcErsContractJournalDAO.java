/*
 * Loads, saves and removes FcErsContractJournal rows through JPA, each method getting a manager
 * from Connection and doing its work inside one transaction that it commits. select builds each
 * row from FcErsContract fields and, once the query has returned, hands the list to the contract
 * journal card Model. merge and delete take the row as Object and cast it inside the try, so a row
 * of another type ends up in the catch block, where Logger.showError reports it and the
 * transaction is rolled back.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FcErsContractJournal;

public class FcErsContractJournalDAO extends EntityDAO{
	
	/**
	 * Source tag passed to every Logger.log call in this class.
	 */
	private String location = FcErsContractJournalDAO.class.getName();
	
	@Override
	public void select(){
		EntityManager em=null;
		List<FcErsContractJournal> fcContractJournalData=null;
		try {		
			Logger.log(location, MessageBundle.logfcerscontractjouranlloading);
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// The JPQL constructor expression builds one FcErsContractJournal per FcErsContract
			// row, so the argument order here must match a constructor of FcErsContractJournal;
			// objects built this way are not managed by the entity manager.
			fcContractJournalData=em.
			createQuery("select new FcErsContractJournal(fc.id, fc.numContract, fc.dtBegin, fc.dtEnd, fc.dtContract, fc.idContractState, "
					+ "fc.dtCreate, fc.tofName, fc.bankNameContract, fc.bankBikContract, fc.bankAccountContract, fc.bankAccountCorrContract, "
					+ "fc.personalAccount, fc.serviceTypeT1, fc.serviceTypeT2, fc.serviceTypeT31, fc.serviceTypeT32) from FcErsContract fc", FcErsContractJournal.class).
			getResultList();
			// The count is logged before the commit, so it appears even when the commit then
			// fails.
			Logger.log(location, MessageBundle.logfcerscontractjournalsize+fcContractJournalData.size()+MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscontractjournalloadingend);
		} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcerscontractjournalloadingfail+e.getMessage());
			e.printStackTrace();
			// On failure an active transaction is rolled back, and the manager is closed only in
			// that case.
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}
		}
		// The list is non-null whenever the query returned, even if the commit or close then
		// threw, and an empty list still replaces the Model's data; only a failure at or before
		// the query leaves the Model untouched.
		if(fcContractJournalData!=null){
			ru.quarara.fss.ers.parts.fcerscontractjournal.card.Model.setFcErsContractJournal(fcContractJournalData);
		}
	}
	
	@Override
	public Object merge(Object row){
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// em.merge returns the managed copy, and that copy replaces row, so the caller gets
			// back the instance that holds any generated or database state.
			row=em.merge((FcErsContractJournal)row);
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
			// Returns whatever row holds: the caller's object if the cast or merge failed, or the
			// merged copy if only the commit or close failed.
			return row;
		}
	}

	@Override
	public void delete(Object row) {
		EntityManager em=null;
		try {		
			em=Connection.getEntityManager();
			em.getTransaction().begin();
			// remove accepts only a managed instance, so the possibly detached row is merged into
			// this manager first and the managed copy is removed.
			row=em.merge((FcErsContractJournal)row);
			em.remove((FcErsContractJournal)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if((em!=null)&&(em.isOpen())&&(em.getTransaction().isActive())){
				em.getTransaction().rollback();
				em.close();
			}else if(em!=null){
				// Reached when the manager is closed or has no active transaction; a null
				// manager here is skipped.
				em.close();
			}
		}

	}
}
