/*
 * Loads, saves and clears FileCheckRegisterErr rows through JPA. Each operation takes its own
 * EntityManager from Connection and runs inside its own transaction. select reads the rows and
 * hands the list to the fcerscheckjournal card Model through a static setter, so screens read it
 * from there rather than from a return value. merge stamps the current time on a row before saving
 * it. Failures are logged, shown to the user with Logger.showError and rolled back, and are not
 * rethrown, so callers never see an exception.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FileCheckRegisterErr;
import ru.quarara.fss.ers.parts.fcerscheckjournal.card.Model;

public class FileCheckRegisterErrDAO extends EntityDAO {

	/**
	 * The class name serves as the source tag in every Logger.log call below.
	 */
	private static String location = FileCheckRegisterErrDAO.class.getName();

	public FileCheckRegisterErrDAO() {

	}

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The query has no filter or ordering, so the list holds every row in whatever order
			// the database returns.
			List<FileCheckRegisterErr> fileRslpuRegisterErr = em.createQuery("select d from FileCheckRegisterErr d ", FileCheckRegisterErr.class).getResultList();
			Logger.log(location, MessageBundle.logfilelnlpuregistererrsize + fileRslpuRegisterErr.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			// The Model is updated only after commit and close succeed, so on any failure it keeps
			// its previous list.
			Model.setFileCheckRegisterErr(fileRslpuRegisterErr);
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrloading + e.getMessage());
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
	}

	@Override
	public Object merge(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			Date errTime = new Date();
			((FileCheckRegisterErr)row).setErrTime(errTime);
			// Reassigning row makes the method return the managed copy from em.merge rather than
			// the argument.
			row = em.merge((FileCheckRegisterErr)row);
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
		// If em.merge throws, the caller's own object comes back, already carrying the new error
		// time; if only the commit fails, the merged copy is returned.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// executeUpdate needs the active transaction begun above; this bulk JPQL delete
			// removes the table's rows in one statement, without loading entities.
			em.createQuery("delete FileCheckRegisterErr").executeUpdate();
			em.getTransaction().commit();
			em.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrcommit + e.getMessage());
			if (em != null && em.isOpen()) {
				if (em.getTransaction().isActive()) {
					em.getTransaction().rollback();
					em.close();
				}
			}
		}
	}	
	
}
