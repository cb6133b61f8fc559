/*
 * Loads, saves and clears FileRslpuRegisterErr rows with JPA, opening a fresh EntityManager and
 * transaction for each call. select fetches the rows and publishes them through the
 * fcersdatahistory card Model's static setter instead of returning them. merge timestamps the row
 * with the current time, saves it and returns the managed result. delete issues one bulk statement
 * against the table. Any exception is printed, shown in an error dialog and rolled back inside the
 * method, so callers get no exception.
 */
package ru.quarara.fss.common.db.control.ers;

import java.util.Date;
import java.util.List;

import javax.persistence.EntityManager;

import ru.quarara.fss.common.Logger;
import ru.quarara.fss.common.MessageBundle;
import ru.quarara.fss.common.db.control.Connection;
import ru.quarara.fss.common.db.control.EntityDAO;
import ru.quarara.fss.common.db.model.ers.FileRslpuRegisterErr;
import ru.quarara.fss.ers.parts.fcersdatahistory.card.Model;

public class FileRslpuRegisterErrDAO extends EntityDAO {

	/**
	 * The fully qualified class name, used as the origin tag for log lines.
	 */
	private static String location = FileRslpuRegisterErrDAO.class.getName();

	public FileRslpuRegisterErrDAO() {

	}

	@Override
	public void select() {
		EntityManager em = null;
		try {
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloading);
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// No where clause or order by, so the Model receives every row in database order.
			List<FileRslpuRegisterErr> fileRslpuRegisterErr = em.createQuery("select d from FileRslpuRegisterErr d ", FileRslpuRegisterErr.class).getResultList();
			Logger.log(location, MessageBundle.logfilelnlpuregistererrsize + fileRslpuRegisterErr.size() + MessageBundle.logrecords);
			em.getTransaction().commit();
			em.close();
			// Runs only after a successful commit and close, so a failed load leaves the Model's
			// earlier list in place.
			Model.setFileRslpuRegisterErr(fileRslpuRegisterErr);
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloadingend);
		} catch (Exception e) {
			Logger.log(location, MessageBundle.logfilelnlpuregistererrloadingfail + e.getMessage());
			e.printStackTrace();
			Logger.showError(MessageBundle.errfilelnlpuregistererrloading + e.getMessage());
			// Cleanup rolls back, and closes the manager only if a transaction is still active.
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
			((FileRslpuRegisterErr)row).setErrTime(errTime);
			// em.merge returns a managed copy; assigning it to row is what the method hands back.
			row = em.merge((FileRslpuRegisterErr)row);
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
		// Returns the argument if em.merge threw, or the merged copy if the failure came at
		// commit.
		return row;
	}

	@Override
	public void delete(Object row) {
		EntityManager em = null;
		try {
			em = Connection.getEntityManager();
			em.getTransaction().begin();
			// The bulk delete must run inside the transaction begun above, since executeUpdate
			// requires one.
			em.createQuery("delete FileRslpuRegisterErr").executeUpdate();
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
