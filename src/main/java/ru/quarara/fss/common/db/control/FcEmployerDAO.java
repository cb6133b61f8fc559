/*
 * Reads, stamps and writes FcEmployer rows through JPA. Every method opens its own EntityManager,
 * wraps one query or write in a transaction, and closes the manager on success. On failure, the
 * methods that call Logger.showError also display the error. The list loaders log progress under
 * the class name and store their result in the shared Model. The finders return the first match, a
 * list, or null. merge and mergeThrow set dateUpdate before saving; mergeThrow also passes the
 * failure on to the caller. BaseEntityDAO gets the entity class and the "fio" expression through
 * the two overrides at the end.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcEmployer;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * DAO для FcEmployer
 */
public class FcEmployerDAO extends BaseEntityDAO<FcEmployer> {

	/**
	 * Source tag used by every Logger.log call below.
	 */
	private String location = FcEmployerDAO.class.getName();
	
	/**
	 * Static map shared by all instances, filled once by the static block and handed out by
	 * getNamedQueryMap.
	 */
	private static final Map<String, String> namedQuery = new HashMap<>(); 

	static {
		// Joins the insured person's name parts in upper case. insSurname S, insName N and a null
		// insPatronimic produce "S N ", because coalesce replaces the null with an empty string.
		// The expression uses alias e, so it matches only a query that names the entity e.
		namedQuery.put("fio", "upper(e.insSurname || ' ' || e.insName || ' ' || coalesce(e.insPatronimic, ''))");
	}	


	/**
	 * Loads every employer, unordered, and stores the list in Model.
	 */
	@Override
	public void select() {

		EntityManager em = null;
		List<FcEmployer> fcLnRequestData = new ArrayList<FcEmployer>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployer d", FcEmployer.class).getResultList();
			
			Logger.log(location, "размер" + fcLnRequestData.size());

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);			

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		// Placed after the catch, so Model is set even on failure. It receives the empty list if
		// the query threw, or the fetched rows if only commit or close failed.
		Model.setFcEmployer(fcLnRequestData);

	}
	

	/**
	 * Same load as select(), and it also returns the list stored in Model.
	 */
	public List<FcEmployer> selectAll() {

		EntityManager em = null;
		List<FcEmployer> fcLnRequestData = new ArrayList<FcEmployer>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployer d", FcEmployer.class).getResultList();
			
			Logger.log(location, "размер" + fcLnRequestData.size());

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);			

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		Model.setFcEmployer(fcLnRequestData);
		
		return fcLnRequestData;

	}
	
	
	/**
	 * Prefix search that ignores case: "Ab" becomes "ab%" and is compared with LOWER(insSurname).
	 * A null argument fails inside the try, which rolls back and leaves Model holding an empty
	 * list.
	 */
	public List<FcEmployer> selectBySurname(String surname) {

		EntityManager em = null;
		List<FcEmployer> fcLnRequestData = new ArrayList<FcEmployer>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployer d where LOWER(insSurname) like (:code)",FcEmployer.class)
					.setParameter("code", (surname.toLowerCase()) + "%").getResultList();

			
			Logger.log(location, "размер" + fcLnRequestData.size());

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);			

		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		Model.setFcEmployer(fcLnRequestData);
		
		return fcLnRequestData;

	}
	

	/**
	 * Narrows the return type to FcEmployer. dateUpdate is set on the caller's object before
	 * merging, so the stamp stays even if saving fails. If merge itself throws, that same object
	 * is returned, cast back to FcEmployer.
	 */
	@Override
	public FcEmployer merge(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			Date currentDate = new Date(); 
			((FcEmployer) row).setDateUpdate(currentDate);
			
			row = em.merge((FcEmployer) row);	
			
			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();			

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return (FcEmployer) row;

	}
	
	
	/**
	 * Вариант merge с пробросом исключения
	 */
	public Object mergeThrow(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			Date currentDate = new Date(); 
			((FcEmployer) row).setDateUpdate(currentDate);
			
			row = em.merge((FcEmployer) row);	
			
			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();			

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}			
			
			// Passes the failure to the caller after rollback. No throws clause is needed, because
			// the try body can throw only unchecked exceptions, so Java's precise rethrow accepts
			// it.
			throw e;
		}

		return row;

	}

	@Override
	public void delete(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			// Merging first gives remove the managed instance it requires, even when the caller
			// passed a detached row.
			row = em.merge((FcEmployer) row);

			em.remove((FcEmployer) row);

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());

			// Here the manager is closed in every branch where it exists, including when no
			// transaction is active.
			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
				else {
					em.close();
				}				
			}
			else if (em != null) {
				em.close();
			}
		}

	}

	/**
	 * Returns an employer whose requestStatus equals code, or null on no match or on failure.
	 * Nothing is shown to the user.
	 */
	public FcEmployer findByStatus(String code) {

		EntityManager em = null;
		FcEmployer result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployer> resultlist = em.createQuery("select d from FcEmployer d where requestStatus = :code", FcEmployer.class)
					.setParameter("code", code).getResultList();

			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return result;

	}	
	
	
	/**
	 * Fetches by id through a query and takes the first row. Returns null when nothing matches or
	 * the query fails.
	 */
	public FcEmployer findById(Integer code) {

		EntityManager em = null;
		FcEmployer result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployer> resultlist = em.createQuery("select d from FcEmployer d where id = :code", FcEmployer.class).setParameter("code", code)
					.getResultList();

			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return result;

	}
	
	
	/**
	 * Exact match on batchNo. If several rows share the value, the query has no order, so which
	 * one is returned is not fixed.
	 */
	public FcEmployer findByBatchNo(String code) {

		EntityManager em = null;
		FcEmployer result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployer> resultlist = em.createQuery("select d from FcEmployer d where batchNo = :code", FcEmployer.class)
					.setParameter("code", code).getResultList();

			result = ((resultlist != null) && (resultlist.size() != 0)) ? resultlist.get(0) : null;

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return result;

	}
	
	
	/**
	 * Case-sensitive prefix match: code "B1" becomes "B1%". Results are ordered by dateUpdate
	 * ascending, so the oldest update comes first. Returns null rather than an empty list if the
	 * query fails.
	 */
	public List<FcEmployer> findLikeBatchNo(String code) {

		EntityManager em = null;
		List<FcEmployer> result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			result = em.createQuery("select d from FcEmployer d where batchNo like :code order by dateUpdate", FcEmployer.class)
					.setParameter("code", code + "%").getResultList();

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();

			if ((em != null) && (em.isOpen())) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}

		return result;

	}	
	

	/**
	 * Gives BaseEntityDAO the entity class handled here.
	 */
	@Override
	protected Class<FcEmployer> getClazz() {
		return FcEmployer.class;
	}

	/**
	 * Hands the static expression map to BaseEntityDAO.
	 */
	@Override
	protected Map<String, String> getNamedQueryMap() {
		return namedQuery;
	}	
	
}
