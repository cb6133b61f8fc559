/*
 * Reads, saves and removes FcAttachment rows through JPA. Each call takes a fresh EntityManager
 * from Connection and runs its work in its own transaction, which is committed and then closed on
 * success. On failure the methods print the stack trace and roll back a transaction that is still
 * active. Only mergeThrow passes the exception on to the caller. selectAll and findByNoticeId
 * start from an empty list, so a failed read returns an empty list rather than null.
 */
package ru.quarara.fss.common.db.control;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.model.FcAttachment;

public class FcAttachmentDAO extends EntityDAO {

	/**
	 * Source tag passed to every Logger.log call here, so the log lines name this class.
	 */
	private String location = FcAttachmentDAO.class.getName();


	@Override
	public void select() {
		EntityManager em = null;
		List<FcAttachment> fcLnRequestData = new ArrayList<>();
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			// The loaded list is used only for the size log line and is not kept after select
			// returns; selectAll runs the same query and hands the rows back.
			fcLnRequestData = em.createQuery("select d from FcAttachment d", FcAttachment.class).getResultList();
			Logger.log(location, "размер"+fcLnRequestData.size());
			em.getTransaction().commit();
			em.close();
			Logger.log(location, MessageBundle.logfcersdatahistoryloadingend);

		} catch (Exception e) {
			Logger.log(location,MessageBundle.logfcersdatahistoryloadingfail+e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistoryloading+e.getMessage());
			// Rollback and close happen only when the manager is open and its transaction is still
			// active.
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
					em.close();
				};
			};
		}

	}

	public List<FcAttachment> selectAll() {
		EntityManager em = null;
		// Initialised to an empty list, so when the query or commit fails the caller gets an empty
		// list back instead of null.
		List<FcAttachment> fcLnRequestData = new ArrayList<>();
		try {
			Logger.log(location, MessageBundle.logfcersdatahistoryloading);
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			fcLnRequestData = em.createQuery("select d from FcAttachment d", FcAttachment.class).getResultList();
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
	 		return fcLnRequestData;
	}

	@Override
	public Object merge(Object row) {
		EntityManager em =null;

		try {
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			// em.merge returns a managed copy; the caller receives that copy on success, and gets
			// its own object back unchanged if the merge or commit fails.
			row =  em.merge((FcAttachment)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfcelndatahistorycommit+e.getMessage());
			if (em!=null && em.isOpen()){
				if (em.getTransaction().isActive()){
					em.getTransaction().rollback();
				};
				// Unlike the other methods, the close here sits outside the active-transaction
				// check, so an open manager is closed whether or not a rollback was needed.
				em.close();
			};
		}
		return row;
	}

	public Object mergeThrow(Object row) {
		EntityManager em =null;

		try {
			em = Connection.getEntityManager();
			// now start transaction
			em.getTransaction().begin();
			row =  em.merge((FcAttachment)row);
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
			// After the error dialog and rollback the same exception is rethrown, so the caller
			// sees the failure instead of receiving a row as merge returns.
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
			// JPA remove accepts only a managed entity, so a possibly detached row is merged first
			// and the managed copy it returns is the one removed.
			row =  em.merge((FcAttachment)row);
			em.remove((FcAttachment)row);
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
			};
		}
	}

	public List<FcAttachment> findByNoticeId(Integer code) {
		EntityManager em = null;
		List<FcAttachment> result = new ArrayList<>();
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			  // Rows are matched on noticeId equal to the given code; every match is returned in
			  // the order the query yields them.
			  final TypedQuery<FcAttachment> query = em.createQuery("select d from FcAttachment d where noticeId = :code", FcAttachment.class);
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


}
