/*
 * Reads, saves and removes FcDoctorCase rows through JPA. Each call takes a fresh EntityManager
 * from Connection and runs its query or update in its own transaction, which is committed and then
 * closed on success. select and selectAll read the reestrId from the row that Controller currently
 * reports and push the loaded list into the card Model, so they depend on a current row being
 * chosen. merge and mergeThrow stamp dateUpdate with the current time before merging. The find
 * methods filter by id, reestrId, requestStatus, snils, dt1 or batchNo, print any failure without
 * a dialog and then return null.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcDoctorCase;
import ru.quarara.fss.eln.parts.doctorcasereestr.table.Controller;
import ru.quarara.fss.eln.parts.fcelndatahistory.card.Model;

public class FcDoctorCaseDAO extends BaseEntityDAO<FcDoctorCase> {

	/**
	 * Source tag passed to every Logger.log call here, so the log lines name this class.
	 */
	private String location = FcDoctorCaseDAO.class.getName();

	/**
	 * Static map from a filter key to the JPQL expression used for it; it is shared by all
	 * instances and handed to the base class through getNamedQueryMap.
	 */
	private static final Map<String, String> namedQuery = new HashMap<String, String>();

	static {
		// Joins surname, name and patronimic with spaces and upper-cases the result; coalesce
		// turns a null patronimic into an empty string, so Smith, Ann and null give "SMITH ANN "
		// with a trailing space.
		namedQuery.put("fio", "upper(e.surname || ' ' || e.name || ' ' || coalesce(e.patronimic, ''))");
	}


	@Override
	public void select() {
		EntityManager em = null;
		List<FcDoctorCase> fcLnRequestData = new ArrayList<>();
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			// The reestrId filter comes from Controller.getCurrentRow(); if that returns null, the
			// resulting exception is caught below like any other failure.
			fcLnRequestData = em.createQuery("select d from FcDoctorCase d where reestrId = :code", FcDoctorCase.class).setParameter("code", Controller.getCurrentRow().getId()).getResultList();
			Logger.log(location, "размер"+fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);

		} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			};
		}
		// This runs after the catch, so the model is replaced on failure too, with the empty list
		// created above.
		Model.setFcDoctorCase(fcLnRequestData);

	}

	public List<FcDoctorCase> selectAll() {
		EntityManager em = null;
		List<FcDoctorCase> fcLnRequestData = new ArrayList<>();
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			fcLnRequestData = em.createQuery("select d from FcDoctorCase d where reestrId = :code", FcDoctorCase.class).setParameter("code", Controller.getCurrentRow().getId()).getResultList();
			Logger.log(location, "размер"+fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);

		} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			};
		}
		// Same load as select, but the list pushed into the model is also returned to the caller.
		Model.setFcDoctorCase(fcLnRequestData);
	 		return fcLnRequestData;
	}


	@Override
	public FcDoctorCase merge(Object row) {
		EntityManager em =null;

		try {
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			// dateUpdate is set on the caller's object before the merge, so the new stamp stays on
			// that object even if the merge or commit then fails, and that stamped original is
			// what gets returned.
			Date currentDate = new Date();
			((FcDoctorCase)row).setDateUpdate( currentDate);
			row =  em.merge((FcDoctorCase)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			};
		}
		// On success this is the managed copy from em.merge; on failure it is the caller's own
		// object.
		return (FcDoctorCase) row;
	}

	public Object mergeThrow(Object row) {
		EntityManager em =null;

		try {
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			Date currentDate = new Date();
			((FcDoctorCase)row).setDateUpdate( currentDate);
			row =  em.merge((FcDoctorCase)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			};
			// After the error dialog and rollback the exception is rethrown, so callers see the
			// failure, whereas merge reports it and returns the row.
			throw e;
		}
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em =null;

		try {
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			// JPA remove accepts only a managed entity, so the row is merged first and the managed
			// copy it returns is removed.
			row =  em.merge((FcDoctorCase)row);
			em.remove((FcDoctorCase)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			}else if (em!=null){
				em.close();
			}
		}
	}


	public FcDoctorCase findByStatus(String code) {
		EntityManager em = null;
		FcDoctorCase result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where requestStatus = :code", FcDoctorCase.class);
			   query.setParameter("code", code);
			   List<FcDoctorCase> resultlist = query.getResultList();
			   // Only the first match is kept, in whatever order the query yields rows; both no
			   // match and a failure give null.
			   result = resultlist != null && resultlist.size() != 0 ? resultlist.get(0) : null;

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}

	public FcDoctorCase findById(Integer code) {
		EntityManager em = null;
		FcDoctorCase result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where id = :code", FcDoctorCase.class);
			   query.setParameter("code", code);
			   List<FcDoctorCase> resultlist = query.getResultList();
			   // Looks up by id and keeps the first row; both a missing id and a failure give
			   // null.
			   result = resultlist != null && resultlist.size() != 0 ? resultlist.get(0) : null;

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}

	public List<FcDoctorCase> findByReestrId(Integer code) {
		EntityManager em = null;
		List<FcDoctorCase> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where reestrId = :code", FcDoctorCase.class);
			   query.setParameter("code", code);
			   // Every case with the given reestrId, without a status filter; on failure the null
			   // initial value is returned, not an empty list.
			   result = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}

	public List<FcDoctorCase> findByReestrIdAndStatus(Integer code) {
		EntityManager em = null;
		List<FcDoctorCase> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  // Excludes rows whose requestStatus is '1'. findByReestrIdAndStatusOk returns
			  // exactly those rows, so the two together cover every case of a reestrId whose
			  // requestStatus is not null; a null status matches neither query.
			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where reestrId = :code and requestStatus not in('1')", FcDoctorCase.class);
			   query.setParameter("code", code);
			   result = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}

	public List<FcDoctorCase> findByReestrIdAndStatusOk(Integer code) {
		EntityManager em = null;
		List<FcDoctorCase> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where reestrId = :code and requestStatus in('1')", FcDoctorCase.class);
			   query.setParameter("code", code);
			   result = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}


	public List<FcDoctorCase> findBySnilsAndPeriod(String snils, Date dt1) {
		EntityManager em = null;
		List<FcDoctorCase> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			  // With a single string bound, in (:code) acts as equality on snils; rows must also
			  // have requestStatus '1' and a dt1 equal to the given date.
			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where snils in (:code) and requestStatus in('1') and dt1 = :value", FcDoctorCase.class);
			   query.setParameter("code", snils);
			   query.setParameter("value", dt1);
			   result = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}


	public FcDoctorCase findByBatchNo(String code) {
		EntityManager em = null;
		FcDoctorCase result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where batchNo = :code", FcDoctorCase.class);
			   query.setParameter("code", code);
			   List<FcDoctorCase> resultlist = query.getResultList();
			   // Keeps only the first row for the batch number; findAllByBatchNo runs the same
			   // query and returns every match.
			   result = resultlist != null && resultlist.size() != 0 ? resultlist.get(0) : null;

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}

	public List<FcDoctorCase> findAllByBatchNo(String code) {
		EntityManager em = null;
		List<FcDoctorCase> resultlist = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where batchNo = :code", FcDoctorCase.class);
			   query.setParameter("code", code);
			   resultlist = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return resultlist;
	}

	public List<FcDoctorCase> findLikeBatchNo(String code) {
		EntityManager em = null;
		List<FcDoctorCase> result = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();

			  final TypedQuery<FcDoctorCase> query = em.createQuery("select d from FcDoctorCase d where batchNo like :code order by dateUpdate", FcDoctorCase.class);
			   // The code is used as a prefix: "B12" becomes "B12%" and matches "B12" and "B120".
			   // A null code becomes "null%" through string concatenation, and a % or _ inside the
			   // code acts as a wildcard. Rows come back in ascending dateUpdate order.
			   query.setParameter("code", code+"%");
			   result = query.getResultList();

			em.getTransaction().commit();
			em.close();
		}  catch (Exception e) {
			      e.printStackTrace();
				if (em!=null && em.isOpen()){
					if (em.getTransaction().isActive()){
						em.getTransaction().rollback();
						em.close();
					};
			};
		}
		return result;
	}






	/**
	 * This override and getNamedQueryMap below give the base class the entity type and the filter
	 * expressions it works with.
	 */
	@Override
	protected Class<FcDoctorCase> getClazz() {
		return FcDoctorCase.class;
	}

	@Override
	protected Map<String, String> getNamedQueryMap() {
		return namedQuery;
	}

}
