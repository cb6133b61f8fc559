/*
 * Reads the check journal as a constructor projection joining FcErsCheck with its FcErsContract
 * and FcErsReestr, and saves or removes journal rows. Each query or write method takes its own
 * entity manager from Connection and runs in its own transaction. It commits and closes on
 * success, and rolls back on failure while the transaction is active. select() pushes the whole
 * list into the check journal Model, while select(filter) and selectCount(filter) share one join
 * and filter clause so a page and its total agree. findById and findByCheckNum return one row or
 * null, and merge and delete work on FcErsCheckJournal objects directly.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.BaseEntityDAO;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.model.ResultSetFilterInfo;
import ru.quarara.fss.common.db.model.SortInfo;
import ru.quarara.fss.common.db.model.ers.FcErsCheckJournal;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

public class FcErsCheckJournalDAO extends BaseEntityDAO<FcErsCheckJournal> {
	
	private String location = FcErsCheckJournalDAO.class.getName();

	@Override
	public void select() {
		EntityManager em = null;
		List<FcErsCheckJournal> fcCheckData = null;
		
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			 // The argument order of this projection must match an FcErsCheckJournal constructor
			 // exactly. The join gives one row per register whose idCheck points to a check, so a
			 // check with two registers appears twice and one with no contract or register is left
			 // out.
			 fcCheckData = em.createQuery(
			 "select new FcErsCheckJournal(fch.id, fch.idContract, fch.accountNum, "
			 + "fch.checkName, fch.ckechDt, fch.idCheckState, fch.bankName, "
			 + "fch.bankAccount, fch.bankBik, fch.bankAccountCorr, "
			 + "fch.personalAccount, fr.num, fr.id, fr.dtCreate, fch.finalPrice, fch.finalPriceFss, fc.numContract, "
			 + "fc.dtContract, fch.leadLpuSignature, fch.buhSignature,fr.month, fr.year, fch.requestId, fch.finalCountTalons, "
			 + "fch.changeDt, fch.leadSignatureId, fch.buhSignatureId, fch.fssAddress, fch.fssAccountNum, fch.fssBankBik, fch.fssBankAccountCorr, fch.fssInn, fch.fssKpp, fch.fssOgrn, fch.fssBankName, "
			 + "fch.fssPersonalAccount, fch.buhFio, fch.rukFio, fch.fssRoName) from FcErsCheck fch, FcErsContract fc, FcErsReestr fr where fc.id = fch.idContract and fr.idCheck = fch.id ", FcErsCheckJournal.class
			 ).getResultList();
			 Logger.log(location, MessageBundle.logfcerschecksize + fcCheckData.size() + MessageBundle.logrecords); 
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			em.getTransaction().rollback();
				em.close();
			}
			
		}
		
		// Runs after the try, so on failure fcCheckData stays null and Model keeps its previous
		// list.
		if (fcCheckData != null)
			Model.setFcErsCheckJournal(fcCheckData);
		
	}
	
	/**
	 * Builds the same projection as select(), appends the clause from createWhereClauseErs, then
	 * applies optional sorting and paging. It returns the rows, or null on failure, and leaves
	 * Model untouched.
	 */
	@Override
	public List<FcErsCheckJournal> select(ResultSetFilterInfo filter) {
		EntityManager em = null;		
		List<FcErsCheckJournal> fcCheckData = null;
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			String sql = "select new FcErsCheckJournal(fch.id, fch.idContract, fch.accountNum, "
				+ "fch.checkName, fch.ckechDt, fch.idCheckState, fch.bankName, "
				 + "fch.bankAccount, fch.bankBik, fch.bankAccountCorr, "
				 + "fch.personalAccount, fr.num, fr.id, fr.dtCreate, fch.finalPrice, fch.finalPriceFss, fc.numContract, "
				 + "fc.dtContract, fch.leadLpuSignature, fch.buhSignature,fr.month, fr.year, fch.requestId, fch.finalCountTalons, "
				 + "fch.changeDt, fch.leadSignatureId, fch.buhSignatureId, fch.fssAddress, fch.fssAccountNum, fch.fssBankBik, fch.fssBankAccountCorr, fch.fssInn, fch.fssKpp, fch.fssOgrn, fch.fssBankName, "
				 + "fch.fssPersonalAccount, fch.buhFio, fch.rukFio, fch.fssRoName) from FcErsCheck fch, FcErsContract fc, FcErsReestr fr where fc.id = fch.idContract and fr.idCheck = fch.id " + createWhereClauseErs(filter);
			
			// Sorting applies only when the filter holds at least one SortInfo; a null filter or
			// an empty list adds no order by.
			if (filter != null && filter.getSorts() != null && filter.getSorts().size() > 0) {
				sql += " order by ";
				for(SortInfo sortInfo : filter.getSorts()) {
					// Column names and direction names go into the query text as given. Two sorts,
					// fch.ckechDt ASC and fr.num DESC, give " order by fch.ckechDt ASC,fr.num
					// DESC" once the last comma is cut.
					sql += sortInfo.getColumnName() + " " + sortInfo.getSortDirection().name() + ",";
				}
				// drop the trailing comma
				sql = sql.substring(0, sql.length() - 1);
			}
			System.out.println(sql);
				TypedQuery<FcErsCheckJournal> query2 = em.createQuery(sql, getClazz());
				
				// A limit or offset of zero is not applied, so an offset of 0 with a limit of 20
				// calls only setMaxResults(20) and reads the first page.
				if (filter != null) {
					if (filter.getLimit() != 0) {
						query2.setMaxResults(filter.getLimit());
					}
					if (filter.getOffset() != 0) {
						query2.setFirstResult(filter.getOffset());
					}
				}
				fcCheckData = query2.getResultList();			
				
				Logger.log(location, MessageBundle.logfcerschecksize + fcCheckData.size() + MessageBundle.logrecords); 
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			em.getTransaction().rollback();
				em.close();
			}
			
		}
		
	return fcCheckData;
	}
	
	/**
	 * Counts with the same joins and filter clause as select(filter) but without sorting or
	 * paging, so it gives the total behind a paged list. count(*) comes back as a Long and is
	 * narrowed to int; on failure 0 is returned.
	 */
	public int selectCount(ResultSetFilterInfo filter) {
		EntityManager em = null;		
		int count = 0;
		Query query;
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			 query = em.createQuery("select count(*) from FcErsCheck fch, FcErsContract fc, FcErsReestr fr where fc.id = fch.idContract and fr.idCheck = fch.id "
					 + createWhereClauseErs(filter));
			 count = ((Long)query.getSingleResult()).intValue();
			 Logger.log(location, MessageBundle.logfcerschecksize + count + MessageBundle.logrecords); 
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			em.getTransaction().rollback();
				em.close();
			}
			
		}
		
	return count;
	}

	/**
	 * A row of another type fails the cast and goes to the catch. On success the managed copy
	 * replaces row; on failure the caller's own object is returned.
	 */
	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			row = (FcErsCheckJournal) em.merge((FcErsCheckJournal) row);
			em.getTransaction().commit();
			em.close();			
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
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
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// remove needs a managed instance, so the row is merged first and the managed copy is
			// removed.
			row = (FcErsCheckJournal) em.merge((FcErsCheckJournal) row);
			em.remove((FcErsCheckJournal) row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());
			// On failure the manager is closed whether or not the transaction is still active.
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
				em.getTransaction().rollback();
				em.close();
			}	else if (em != null) em.close();
		}
	}
	
	public FcErsCheckJournal findById(Integer code) {
		EntityManager em = null;
		FcErsCheckJournal fcCheckData = null;
		
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			 // getSingleResult throws when no check has this id or when the join gives more than
			 // one row for it, and the catch then returns null.
			 fcCheckData = em.createQuery(
			 "select new FcErsCheckJournal(fch.id, fch.idContract, fch.accountNum, "
			 + "fch.checkName, fch.ckechDt, fch.idCheckState, fch.bankName, "
			 + "fch.bankAccount, fch.bankBik, fch.bankAccountCorr, "
			 + "fch.personalAccount, fr.num, fr.id, fr.dtCreate, fch.finalPrice, fch.finalPriceFss, fc.numContract, "
			 + "fc.dtContract, fch.leadLpuSignature, fch.buhSignature,fr.month, fr.year, fch.requestId, fch.finalCountTalons, "
			 + "fch.changeDt, fch.leadSignatureId, fch.buhSignatureId, fch.fssAddress, fch.fssAccountNum, fch.fssBankBik, fch.fssBankAccountCorr, fch.fssInn, fch.fssKpp, fch.fssOgrn, fch.fssBankName, "
			 + "fch.fssPersonalAccount, fch.buhFio, fch.rukFio, fch.fssRoName) from FcErsCheck fch, FcErsContract fc, FcErsReestr fr where fc.id = fch.idContract and fr.idCheck = fch.id and fch.id = :code", FcErsCheckJournal.class
			 ).setParameter("code", code).getSingleResult();
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
			return fcCheckData;
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			em.getTransaction().rollback();
				em.close();
			}
			return null;
		}
		
	}
	
	public FcErsCheckJournal findByCheckNum(String code) {
		EntityManager em = null;
		FcErsCheckJournal fcCheckData = null;
		
		try {
			Logger.log(location, MessageBundle.logfcerscheckloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			 // Same lookup keyed by accountNum; null comes back when no row or more than one row
			 // matches.
			 fcCheckData = em.createQuery(
			 "select new FcErsCheckJournal(fch.id, fch.idContract, fch.accountNum, "
			 + "fch.checkName, fch.ckechDt, fch.idCheckState, fch.bankName, "
			 + "fch.bankAccount, fch.bankBik, fch.bankAccountCorr, "
			 + "fch.personalAccount, fr.num, fr.id, fr.dtCreate, fch.finalPrice, fch.finalPriceFss, fc.numContract, "
			 + "fc.dtContract, fch.leadLpuSignature, fch.buhSignature, fr.month, fr.year, fch.requestId, fch.finalCountTalons, "
			 + "fch.changeDt, fch.leadSignatureId, fch.buhSignatureId, fch.fssAddress, fch.fssAccountNum, fch.fssBankBik, fch.fssBankAccountCorr, fch.fssInn, fch.fssKpp, fch.fssOgrn, fch.fssBankName, "
			 + "fch.fssPersonalAccount, fch.buhFio, fch.rukFio, fch.fssRoName) from FcErsCheck fch, FcErsContract fc, FcErsReestr fr where fc.id = fch.idContract and fr.idCheck = fch.id and fch.accountNum = :code", FcErsCheckJournal.class
			 ).setParameter("code", code).getSingleResult();
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcerscheckloadingend);
			return fcCheckData;
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcerscheckloadingfail + e.getMessage());
			e.printStackTrace();
			if (em != null && em.isOpen() && em.getTransaction().isActive()) {
			em.getTransaction().rollback();
				em.close();
			}
			return null;
		}
		
	}
	

	/**
	 * Result type for the typed query built in select(filter).
	 */
	@Override
	protected Class<FcErsCheckJournal> getClazz() {
		return FcErsCheckJournal.class;
	}

	/**
	 * Returns null, so this DAO supplies no named queries.
	 */
	@Override
	protected Map<String, String> getNamedQueryMap() {
		return null;
	}
	

}
