/*
 * Reads, stamps and writes FcEmployee rows through JPA. Each method holds its own EntityManager
 * and transaction for a single query or write and closes the manager on success. The list loaders
 * log their progress under the class name and push their result into the shared Model. The
 * single-row finders return the first match or null. merge and mergeThrow set dateUpdate before
 * saving and differ only in whether a failure reaches the caller. getClazz and getNamedQueryMap
 * give BaseEntityDAO the entity class and the "fio" expression.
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
import ru.quarara.fss.common.db.model.FcEmployee;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

/**
 * DAO для FcEmployee
 */
public class FcEmployeeDAO extends BaseEntityDAO<FcEmployee> {

	/**
	 * Source tag passed to every Logger.log call in this class.
	 */
	private String location = FcEmployeeDAO.class.getName();
	
	/**
	 * Maps a short key to a JPQL expression. It is static, so all instances share it, and the
	 * static block fills it once when the class loads.
	 */
	private static final Map<String, String> namedQuery = new HashMap<>(); 

	static {
		// Builds one upper-cased full name. Surname S, name N and a null patronimic give "S N ",
		// because coalesce turns the missing part into an empty string and the separating space is
		// still added. The expression refers to alias e, so it fits only a query that names the
		// entity e.
		namedQuery.put("fio", "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
	}	


	/**
	 * Loads every employee, with no ordering, and stores the list in Model.
	 */
	@Override
	public void select() {

		EntityManager em = null;
		List<FcEmployee> fcLnRequestData = new ArrayList<FcEmployee>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployee d", FcEmployee.class).getResultList();
			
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

		// This runs after the catch, so a failed load still reaches Model. If the query threw,
		// Model gets the empty list; if only commit or close failed, it gets the fetched list.
		Model.setFcEmployee(fcLnRequestData);

	}
	

	/**
	 * Same steps as select(), and it also returns the list it stored in Model.
	 */
	public List<FcEmployee> selectAll() {

		EntityManager em = null;
		List<FcEmployee> fcLnRequestData = new ArrayList<FcEmployee>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployee d", FcEmployee.class).getResultList();
			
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

		Model.setFcEmployee(fcLnRequestData);
		
		return fcLnRequestData;

	}
	
	
	/**
	 * Case-insensitive prefix search: surname "Ab" becomes the pattern "ab%", compared against
	 * LOWER(surname). A null surname throws inside the try. The error is then shown, the open
	 * transaction is rolled back, and Model receives an empty list.
	 */
	public List<FcEmployee> selectBySurname(String surname) {

		EntityManager em = null;
		List<FcEmployee> fcLnRequestData = new ArrayList<FcEmployee>();
		try {
			
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			fcLnRequestData = em.createQuery("select d from FcEmployee d where LOWER(surname) like (:code)",FcEmployee.class)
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

		Model.setFcEmployee(fcLnRequestData);
		
		return fcLnRequestData;

	}
	

	/**
	 * Stamps dateUpdate with the current time before merging. The stamp is written on the caller's
	 * own object, so it remains even when the save fails. If merge itself throws, that same object
	 * is returned.
	 */
	@Override
	public Object merge(Object row) {

		EntityManager em = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			Date currentDate = new Date(); 
			((FcEmployee) row).setDateUpdate(currentDate);
			
			row = em.merge((FcEmployee) row);	
			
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

		return row;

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
			((FcEmployee) row).setDateUpdate(currentDate);
			
			row = em.merge((FcEmployee) row);	
			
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
			
			// Rethrows after the rollback so the caller sees the failure. Java's precise rethrow
			// lets this compile without a throws clause, because the try body can throw only
			// unchecked exceptions.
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

			// remove needs a managed instance, so the row is merged first and the managed copy is
			// the one removed.
			row = em.merge((FcEmployee) row);

			em.remove((FcEmployee) row);

			// комитим транзакцию
			em.getTransaction().commit();

			// закрываем соединение
			em.close();

		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit + e.getMessage());

			// Unlike the other methods here, delete closes the manager in every branch where it
			// exists, whether or not a transaction is still active.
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
	 * Returns a matching employee for the given requestStatus, or null when nothing matches or the
	 * query fails. Failures are only printed.
	 */
	public FcEmployee findByStatus(String code) {

		EntityManager em = null;
		FcEmployee result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployee> resultlist = em.createQuery("select d from FcEmployee d where requestStatus = :code", FcEmployee.class)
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
	 * Same pattern keyed on snils. When several rows share a value, the unordered query lets the
	 * database pick which one is returned.
	 */
	public FcEmployee findBySnils(String code) {

		EntityManager em = null;
		FcEmployee result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployee> resultlist = em.createQuery("select d from FcEmployee d where snils = :code", FcEmployee.class)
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
	 * Looks up by id through a query rather than em.find. Returns null when nothing matches or the
	 * query fails.
	 */
	public FcEmployee findById(Integer code) {

		EntityManager em = null;
		FcEmployee result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			List<FcEmployee> resultlist = em.createQuery("select d from FcEmployee d where id = :code", FcEmployee.class).setParameter("code", code)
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
	 * Returns all employees with this idEmployer, possibly an empty list. Unlike the select
	 * methods, it returns null rather than an empty list when the query fails. Model is not
	 * updated.
	 */
	public List<FcEmployee> findByEmployerId(Integer code) {

		EntityManager em = null;
		List<FcEmployee> result = null;
		try {

			em = Connection.getEntityManager();

			// Начинаем транзакцию
			em.getTransaction().begin();

			result = em.createQuery("select d from FcEmployee d where idEmployer = :code", FcEmployee.class)
					.setParameter("code", code).getResultList();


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
	 * Supplies BaseEntityDAO with the entity class this DAO works on.
	 */
	@Override
	protected Class<FcEmployee> getClazz() {
		return FcEmployee.class;
	}

	/**
	 * Exposes the static expression map to BaseEntityDAO.
	 */
	@Override
	protected Map<String, String> getNamedQueryMap() {
		return namedQuery;
	}	
	
}
